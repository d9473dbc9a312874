package com.selleza.indorcurator.ui.components.list

import androidx.compose.ui.tooling.preview.PreviewLightDark

/**
 * The app's preview: the annotated composable is shown once in the light and once in the dark
 * theme.
 */
@PreviewLightDark
annotation class IndorPreview
