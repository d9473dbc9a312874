/*
 * Draws the auto-mirrored Sort icon at 20 dp, tinted with curatorWhite. The column of sample bars
 * passes it to the three-level bar as that bar's description icon.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.curatorWhite

internal val SortIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Sort,
        contentDescription = "",
        modifier = Modifier.size(size = 20.0.dp),
        tint = curatorWhite
    )
}
