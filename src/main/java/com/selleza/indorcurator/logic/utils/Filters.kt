package com.selleza.indorcurator.logic.utils

import com.selleza.indorcurator.feature.navigation.ui.functions.size
import com.selleza.indorcurator.feature.navigation.ui.functions.intersect

const val RADIUS_FOR_CE_DEFECTS_METERS = 60.0

// Positions are km + m; linear objects match on overlap, point objects when their start lies in [from, to].
fun filterObjectsOnInterval(
    positionStartKm: Int?,
    positionStartM: Double?,
    positionEndKm: Int?,
    positionEndM: Double?,
    from: Double,
    to: Double,
): Boolean {
    if (positionStartKm == null || positionStartM == null) {
        return false
    }
    // Fractional kilometres: 12 km + 350 m gives 12.35, so from and to must also be in kilometres.
    val mergedStart = positionStartKm + positionStartM/1000
    // A missing end, or one whose km and m sum to zero or less, makes the object a point.
    if (positionEndKm == null || positionEndM == null || positionEndKm+positionEndM <= 0) {
        return from <= mergedStart && mergedStart <= to
    }
    val mergedFinish = positionEndKm + positionEndM/1000

    return (mergedStart..mergedFinish).intersect(from..to)?.size != null
}
