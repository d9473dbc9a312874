package com.selleza.indorcurator.ui.theme

import androidx.compose.material3.Typography

/**
 * The Material 3 type scale, unchanged; IndorCuratorTheme hands it to MaterialTheme.
 */
val typography = Typography()
