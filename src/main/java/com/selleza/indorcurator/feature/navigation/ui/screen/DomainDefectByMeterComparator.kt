/*
 * Breaks ties of another comparator by the metre of each defect's begin point.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.ui.model.defect.DomainDefect

internal class DomainDefectByMeterComparator<T>(
    private val comparator: Comparator<T>
) : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int {
        val cmp = comparator.compare(obj1, obj2)
        // For example, if both defects are at km 12, meters 300 and 450 put 300 first.
        return if (cmp != 0) cmp
        else compareValues(
            (obj1 as DomainDefect).entity.pointBegin.locationMeter,
            (obj2 as DomainDefect).entity.pointBegin.locationMeter
        )
    }
}
