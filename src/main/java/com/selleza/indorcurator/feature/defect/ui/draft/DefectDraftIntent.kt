/*
 * Defines the closed set of actions the defect draft screen can dispatch: taking or picking
 * photos, editing the comment, recording, playing and seeking audio, permission checks, draft
 * creation and releasing the player and recorder. Since the class is sealed, a `when` over it can
 * be exhaustive.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import android.net.Uri
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

sealed class DefectDraftIntent {
    object TakePhoto : DefectDraftIntent()
    data class OnPhotoTaken(val isSuccess: Boolean) : DefectDraftIntent()

    object TakePhotoFromGallery : DefectDraftIntent()
    /**
     * The uri is nullable, so a handler of this intent has to deal with a null value.
     */
    data class PickImageFromGallery(val uri: Uri?) : DefectDraftIntent()

    data class RemovePhotos(
        val isPhotosChanged: Boolean,
        val photosAfterGallery: List<PhotoFile>,
    ) : DefectDraftIntent()

    data class ChangeComment(val comment: String) : DefectDraftIntent()

    object RecordAudio : DefectDraftIntent()
    object StopRecording : DefectDraftIntent()
    data class PlayAudio(val audioFile: AudioFile) : DefectDraftIntent()
    object PauseAudio : DefectDraftIntent()
    data class RemoveAudio(val audioFile: AudioFile) : DefectDraftIntent()

    data class SeekToAudioPosition(val newPosition: Long) : DefectDraftIntent()
    object StartScrolling : DefectDraftIntent()
    /**
     * Carries the same Long payload as SeekToAudioPosition; only the subtype tells the two apart.
     */
    data class ScrollAudio(val newPosition: Long) : DefectDraftIntent()

    data class SavePhotoUri(val uri: Uri) : DefectDraftIntent()

    object CheckCameraPermission : DefectDraftIntent()

    object CreateDraft : DefectDraftIntent()

    object CheckGalleryPermission : DefectDraftIntent()
    object CheckAudioPermission : DefectDraftIntent()

    object ReleasePlayerAndRecorder : DefectDraftIntent()

    object CheckPermissionForSavingPhotos : DefectDraftIntent()
}
