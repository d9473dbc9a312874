/*
 * Marker whose showInfoWindow override is empty, so no info window is shown.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

internal class MarkerWithoutInfoWindow(private val mapView: MapView) : Marker(mapView) {
    override fun showInfoWindow() {}
}
