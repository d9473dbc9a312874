/*
 * Click callback that discards the given point and does nothing.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.util.GeoPoint

internal object MapViewKtMapView4Ignore : (GeoPoint) -> Unit {
    override fun invoke(point: GeoPoint) {}
}
