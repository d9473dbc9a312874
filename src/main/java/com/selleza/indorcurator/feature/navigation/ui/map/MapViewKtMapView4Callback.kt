/*
 * Stores the point as the circle center, then raises the clicked flag, so readers seeing the flag
 * find the new center set.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.MutableState
import org.osmdroid.util.GeoPoint

internal class MapViewKtMapView4Callback(
    private val drawCenterCircle: MutableState<GeoPoint>,
    private val isDrawCircleClicked: MutableState<Boolean>
) : (GeoPoint) -> Unit {
    override fun invoke(circleCenter: GeoPoint) {
        drawCenterCircle.value = circleCenter
        isDrawCircleClicked.value = true
    }
}
