/*
 * Closed set of effect values for the defect fixation UI: cases without arguments are singleton
 * objects and cases with arguments are data classes, so a when over an effect can be exhaustive
 * without an else branch.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import java.io.File

sealed class DefectFixationEffect {

    data class OnError(val message: String) : DefectFixationEffect()

    object OnDefectCreated : DefectFixationEffect()

    object OnInspectionClicked : DefectFixationEffect()

    object OnBackClick : DefectFixationEffect()

    object OnCameraPermissionCheck : DefectFixationEffect()

    /**
     * inspectionId is nullable, so a receiver must handle an effect that carries no inspection.
     */
    data class OnControlledSectionClicked(val inspectionId: Int?) : DefectFixationEffect()

    data class OnDefectTypeClicked(
        val inspectionId: Int?,
        val selectedConstructionElementGroupReportIds: List<Int>,
        val constructionElementIds: List<Int>
    ) : DefectFixationEffect()

    data class OnTakePhotoClicked(val file: File) : DefectFixationEffect()

    object OnGalleryPermissionCheck : DefectFixationEffect()

    object TakePhotoFromGallery : DefectFixationEffect()

    object OnAudioPermissionCheck : DefectFixationEffect()

    object OnLocationPermissionCheck : DefectFixationEffect()

    object OnPreviewDefectClicked : DefectFixationEffect()

    /**
     * Carries the current selection, with location as an Int km plus a Double meter; any nullable
     * field may arrive unset.
     */
    data class OnSelectConstructionElementsClicked(
        val controlledSectionId: Int?,
        val inspectionId: Int?,
        val selectedConstructionElementGroupReportIds: List<Int>,
        val constructionElementIds: List<Int>,
        val km: Int?,
        val meter: Double?,
        val defectTypeId: Int?
    ) : DefectFixationEffect()
}
