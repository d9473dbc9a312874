package com.selleza.indorcurator.feature.defect.ui.draft

import androidx.compose.runtime.Composable
import com.selleza.indorcurator.ui.components.list.IndorPreview

/**
 * Only the inspection is set, and every callback is a no-op.
 */
@Composable
@IndorPreview
fun DefectDraftScreenPreview() = DefectDraftScreenStateless(
    state = DefectDraftState(
        inspection = "Сезонный осмотр автодороги СОО",
    ),
    reduce = {},
    onBackClicked = {},
    onCameraClick = {},
    onOpenGallery = {},
)
