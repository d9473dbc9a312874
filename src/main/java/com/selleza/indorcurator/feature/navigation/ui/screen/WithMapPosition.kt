/*
 * Returns a copy of the map preferences with latitude, longitude and zoom replaced and all other
 * fields kept.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.MapPreferences

internal fun withMapPosition(
    pref: MapPreferences,
    lat: Double,
    lon: Double,
    zoom: Double
): MapPreferences {
    return pref.toBuilder()
        .setLat(lat)
        .setLon(lon)
        .setZoom(zoom)
        .build()
}
