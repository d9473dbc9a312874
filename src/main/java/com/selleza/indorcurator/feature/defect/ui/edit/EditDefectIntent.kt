/*
 * Defines the closed set of actions the defect edit screen can send, as a sealed class whose
 * subtypes are either argument-free singleton objects or data classes carrying the values the
 * action needs. Because the hierarchy is sealed, a `when` over an EditDefectIntent can be
 * exhaustive without an else branch, so adding a subtype makes such `when` expressions fail to
 * compile until it is handled.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import android.net.Uri
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import java.time.LocalDate
import java.time.LocalTime

sealed class EditDefectIntent {
    /**
     * Payload-free actions are objects, so there is only one instance of each and they compare by
     * identity.
     */
    object OnBackClicked : EditDefectIntent()

    data class DefectValueChanged(val value: String) : EditDefectIntent()

    data class DefectPresenceChanged(val presence: DefectPresence) : EditDefectIntent()

    data class PlacementChanged(val pointType: PointType) : EditDefectIntent()

    /**
     * One intent carries the text together with its input type and point type, so the handler can
     * tell which field of which point changed.
     */
    data class LocationChanged(
        val value: String,
        val locationInputType: LocationInputType,
        val pointType: PointType,
    ) : EditDefectIntent()

    data class CommentChanged(val comment: String) : EditDefectIntent()

    object CheckCameraPermission : EditDefectIntent()

    object CheckGalleryPermission : EditDefectIntent()

    object TakePhoto : EditDefectIntent()

    object TakePhotoFromGallery : EditDefectIntent()

    data class OpenGallery(val photos: List<PhotoFile>) : EditDefectIntent()

    data class OnPhotoTaken(val isSuccess: Boolean) : EditDefectIntent()

    /**
     * The flag and the list travel together, so a consumer can skip the list when the flag is
     * false.
     */
    data class PhotoChangesFromGallery(
        val isPhotosChanged: Boolean,
        val photos: List<PhotoFile>,
    ) : EditDefectIntent()

    data class SavePhotoUri(val uri: Uri) : EditDefectIntent()

    object CheckAudioPermission : EditDefectIntent()

    /**
     * ScrollAudio and SeekToAudioPosition carry the same Long payload yet are separate types, so a
     * `when` can route them differently.
     */
    data class ScrollAudio(val newPosition: Long) : EditDefectIntent()

    data class PlayAudio(val audioFile: AudioFile) : EditDefectIntent()

    data class RemoveAudio(val audioFile: AudioFile) : EditDefectIntent()

    object RecordAudio : EditDefectIntent()

    object StopRecording : EditDefectIntent()

    object CheckPermissionForSavingPhotos : EditDefectIntent()

    data class SaveFromGallery(val fileUri: Uri) : EditDefectIntent()

    data class SeekToAudioPosition(val newPosition: Long) : EditDefectIntent()

    object PauseAudio : EditDefectIntent()

    object ReleasePlayerAndRecorder : EditDefectIntent()

    data class OnDateChanged(val date: LocalDate) : EditDefectIntent()

    data class OnTimeChanged(val time: LocalTime) : EditDefectIntent()

    object StartScrolling : EditDefectIntent()

    object SaveDefect : EditDefectIntent()
}
