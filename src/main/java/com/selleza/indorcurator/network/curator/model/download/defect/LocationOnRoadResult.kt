/*
 * Describes a position on a road as kilometre and metre, latitude and longitude, accuracy and
 * offset. Every field defaults to null.
 */
package com.selleza.indorcurator.network.curator.model.download.defect

data class LocationOnRoadResult(
    val locationType: String? = null,
    val locationKm: Int? = null,
    val locationMeter: Double? = null,
    val locationLat: Double? = null,
    val locationLon: Double? = null,
    val locationAccuracy: Double? = null,
    val locationOffset: Double? = null
)
