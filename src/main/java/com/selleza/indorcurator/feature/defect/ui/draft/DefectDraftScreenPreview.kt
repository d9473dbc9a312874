package com.selleza.indorcurator.feature.defect.ui.draft

import androidx.compose.runtime.Composable

/**
 * Only the title is set, and every callback is a no-op.
 */
@Composable
@CombinedPreviews
fun DefectDraftScreenPreview() = DefectDraftScreenStateless(
    state = DefectDraftState(
        title = "Сезонный осмотр автодороги СОО",
    ),
    onEvent = {},
    onSaveClicked = {},
    onCameraClicked = {},
    onImageClick = {},
)
