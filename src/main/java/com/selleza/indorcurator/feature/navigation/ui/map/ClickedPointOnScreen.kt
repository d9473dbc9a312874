/*
 * Pairs a tapped map coordinate with its screen offset, and is marked immutable for Compose.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import org.osmdroid.util.GeoPoint

@Immutable
data class ClickedPointOnScreen(
    val coordinate: GeoPoint,
    val screenOffset: Offset,
)
