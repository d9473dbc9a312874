/*
 * Declares every user action and screen event for defect fixation as one closed set of intent
 * types. Each one is either a data class carrying the new value or a payload-free object. Data
 * classes compare by their fields and objects are singletons, so two identical intents are equal.
 * Handlers therefore only need to match on the intent's type and read its fields.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.net.Uri
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import java.time.LocalDate
import java.time.LocalTime

/**
 * Because the class is sealed and all its subclasses are nested here, a `when` over it can be
 * exhaustive without an else branch. Adding a subclass makes every such exhaustive `when` fail to
 * compile until it handles the new case.
 */
sealed class DefectFixationIntent {

    /**
     * The default lets `InspectionChanged()` be built with no argument, in which case it carries
     * inspectionId 0.
     */
    data class InspectionChanged(val inspectionId: Int = 0) : DefectFixationIntent()
    data class ControlledSectionChanged(val controlledSectionId: Int) : DefectFixationIntent()
    data class DrivingDirectionChanged(val drivingDirection: DrivingDirection) : DefectFixationIntent()
    data class PositionOnDrivewayChanged(val positionOnDriveway: PositionOnDriveway) : DefectFixationIntent()
    /**
     * The choice is a single Boolean, so only two geometries can be expressed: true for point,
     * false for the other.
     */
    data class GeometryTypeChanged(val isPoint: Boolean) : DefectFixationIntent()
    data class PlacementChanged(val pointType: PointType) : DefectFixationIntent()
    data class DefectTypeChanged(val defectTypeId: Int) : DefectFixationIntent()
    data class ConstructionElementGroupChanged(val constructionElementGroupId: Int) : DefectFixationIntent()
    /**
     * Carries the whole selection as a list rather than one id, and the type allows an empty list.
     */
    data class ConstructionElementSelected(val constructionElementsIds: List<Int>) : DefectFixationIntent()
    /**
     * The value stays a raw String here, and no parsing or validation happens in this type.
     */
    data class DefectValueChanged(val value: String) : DefectFixationIntent()
    /**
     * The input type and point type travel with the text, so one intent type can address different
     * location fields.
     */
    data class LocationChanged(
        val value: String,
        val locationInputType: LocationInputType,
        val pointType: PointType
    ) : DefectFixationIntent()

    data class CommentChanged(val comment: String) : DefectFixationIntent()
    object OnInspectionClick : DefectFixationIntent()
    object OnControlledSectionClick : DefectFixationIntent()
    object TakePhoto : DefectFixationIntent()
    /**
     * The date is nullable while the time in OnTimeChanged is not, so only the date can be sent as
     * absent.
     */
    data class OnDateChanged(val date: LocalDate?) : DefectFixationIntent()
    data class OnTimeChanged(val time: LocalTime) : DefectFixationIntent()
    data class SeekToAudioPosition(val newPosition: Long) : DefectFixationIntent()
    data class PlayAudio(val audioFile: AudioFile) : DefectFixationIntent()
    object PauseAudio : DefectFixationIntent()
    data class ScrollAudio(val newPosition: Long) : DefectFixationIntent()
    object RecordAudio : DefectFixationIntent()
    object ReleasePlayerAndRecorder : DefectFixationIntent()
    object OnDefectTypeClick : DefectFixationIntent()
    object OnConstructionElementTypeClick : DefectFixationIntent()
    object OnDeleteDraft : DefectFixationIntent()
    object BackClicked : DefectFixationIntent()
    data class OnPhotoTaken(val isSuccess: Boolean) : DefectFixationIntent()
    data class SavePhotoUri(val uri: Uri) : DefectFixationIntent()
    /**
     * The Uri is nullable, so a gallery pick that yields no image can still be sent as null.
     */
    data class PickImageFromGallery(val uri: Uri?) : DefectFixationIntent()
    object CheckGalleryPermission : DefectFixationIntent()
    data class RemovePhotos(val photosAfterGallery: List<PhotoFile>) : DefectFixationIntent()
    object CheckAudioPermission : DefectFixationIntent()
    object CheckCameraPermission : DefectFixationIntent()
    object StopRecording : DefectFixationIntent()
    object StartScrolling : DefectFixationIntent()
    data class RemoveAudio(val audioFile: AudioFile) : DefectFixationIntent()
    object InitLocationAvailable : DefectFixationIntent()
    object ReloadLocationAvailable : DefectFixationIntent()
    object ReloadGnssInfo : DefectFixationIntent()
    object ApplyGnssInfo : DefectFixationIntent()
    object CloseGnssInfo : DefectFixationIntent()
    object TakePhotoFromGallery : DefectFixationIntent()
    object CreateDefect : DefectFixationIntent()
    object PreviewDefect: DefectFixationIntent()
}
