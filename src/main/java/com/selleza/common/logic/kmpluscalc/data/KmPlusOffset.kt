/*
 * Holds a road position as an optional whole kilometre plus a mutable metre and offset, with an
 * optional crossing coordinate, and converts it to LocationOnRoad.
 */
package com.selleza.common.logic.kmpluscalc.data

import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import org.locationtech.jts.geom.Coordinate

data class KmPlusOffset(
    val km: Int? = null,
    var meter: Double,
    var offset: Double = 0.0,
    val crossPoint: Coordinate? = null
) {
    override fun toString(): String {
        // A null km prints as empty text, so the result reads like "+12.5".
        val km = km ?: ""
        val meter = "%.1f".format(meter)
        val offset = "%.1f".format(offset)
        val crossPoint = crossPoint ?: "—"
        return "<KmPlusOffset> {km+: $km+$meter, offset: $offset, cross: $crossPoint"
    }

    /**
     * Copies km, meter and offset unchanged; the location arguments default to null, and accuracy
     * widens from Float to Double.
     */
    fun toLocationOnRoad(
        longitude: Double? = null,
        latitude: Double? = null,
        accuracy: Float? = null
    ) = LocationOnRoad(
        locationAccuracy = accuracy?.toDouble(),
        locationLat = latitude,
        locationLon = longitude,
        locationKm = this.km,
        locationMeter = this.meter,
        locationOffset = this.offset
    )
}
