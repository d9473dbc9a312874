/*
 * Converts between map coordinates and kilometre-plus offsets along an axis chosen by UUID, and
 * lists the axis ids found within a radius of a point; every call suspends, and both conversions
 * may return null.
 */
package com.selleza.indorcurator.common.domain

import com.selleza.common.logic.kmpluscalc.data.KmPlusOffset
import java.util.UUID
import org.locationtech.jts.geom.Coordinate

interface KmPlusCalc {

    suspend fun calcKmPlusFromLocation(
        axisId: UUID,
        coordinate: Coordinate
    ): KmPlusOffset?

    suspend fun calcLocationFromKmPlus(
        axisId: UUID,
        kmPlusOffset: KmPlusOffset
    ): Coordinate?

    suspend fun findNearestAxis(
        coordinate: Coordinate,
        radius: Double,
    ): List<UUID>
}
