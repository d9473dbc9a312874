/*
 * Map listener returning true for every scroll and zoom event while doing nothing with them.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

internal class MapViewKtMapView4Listener : MapListener {
    override fun onScroll(event: ScrollEvent?) = true
    override fun onZoom(event: ZoomEvent?) = true
}
