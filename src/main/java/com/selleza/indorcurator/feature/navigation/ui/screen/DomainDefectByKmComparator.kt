/*
 * Orders defects by the kilometre of their begin point; each item must be a DomainDefect, else the
 * cast throws ClassCastException.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.ui.model.defect.DomainDefect

internal class DomainDefectByKmComparator<T> : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int {
        return compareValues(
            (obj1 as DomainDefect).entity.pointBegin.locationKm,
            (obj2 as DomainDefect).entity.pointBegin.locationKm
        )
    }
}
