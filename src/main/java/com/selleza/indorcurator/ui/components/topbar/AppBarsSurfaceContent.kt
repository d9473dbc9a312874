/*
 * Wraps the column of sample top bars in a Material 3 Surface, passing that column lambda directly
 * as its content.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val AppBarsSurfaceContent: @Composable () -> Unit = {
    Surface(content = AppBarsColumnContent)
}
