/*
 * Orders road categories by priority in ascending order, so sorting puts priority 1 before
 * priority 3.
 */
package com.selleza.indorcurator.feature.document.ui.typeCard

import com.selleza.indorcurator.common.domain.roadCategory.RoadCategory

class RoadCategoryPriorityComparator : Comparator<RoadCategory> {

    override fun compare(a: RoadCategory, b: RoadCategory): Int {
        return compareValues(a.priority, b.priority)
    }
}
