/*
 * Draws the standard filled search icon at a fixed size, for placing beside search inputs.
 */
package com.selleza.indorcurator.ui.components.parts

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A composable function for icon for search functions
 */
@Composable
fun SearchIcon() {
    // Padding comes before size, so the icon takes 54 dp in all: 24 dp of glyph plus 15 dp on each
    // side.
    Icon(
        Icons.Default.Search,
        "",
        modifier = Modifier
            .padding(15.dp)
            .size(24.dp)
    )
}
