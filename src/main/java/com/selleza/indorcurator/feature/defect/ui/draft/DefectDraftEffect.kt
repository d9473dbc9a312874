/*
 * One-off events the draft-defect view model sends its UI: draft saved, camera launch with a
 * target file, gallery opening, and four permission checks.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import java.io.File

sealed class DefectDraftEffect {
    object OnDraftCreated : DefectDraftEffect()

    data class TakePhoto(val file: File) : DefectDraftEffect()

    object TakePhotoFromGallery : DefectDraftEffect()

    object OnAudioPermissionCheck : DefectDraftEffect()

    object OnCameraPermissionCheck : DefectDraftEffect()

    object OnGalleryPermissionCheck : DefectDraftEffect()

    object OnSavePhotosPermissionCheck : DefectDraftEffect()
}
