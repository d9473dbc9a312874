/*
 * Holds a position as a fractional kilometre plus an offset and an optional crossing coordinate,
 * defaulting to zero and null.
 */
package com.selleza.common.logic.kmpluscalc.data

import org.locationtech.jts.geom.Coordinate

data class KmDoubleOffset(
    val km: Double = 0.0,
    val offset: Double = 0.0,
    val crossPoint: Coordinate? = null,
)
{
    override fun toString(): String {
        // Rounds km to three decimals in the default locale, so 12.3456 prints as 12.346.
        val km = "%.3f".format(km)
        val offset = "%.1f".format(offset)
        return "<KmDoubleOffset> {km,mmm: $km, offset: $offset, cross: ${crossPoint ?: "—"}"
    }
}
