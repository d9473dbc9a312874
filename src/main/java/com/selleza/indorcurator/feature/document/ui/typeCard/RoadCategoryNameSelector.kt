/*
 * Callback that maps a chosen name back to a road category and stores that category in the wrapped
 * Compose state.
 */
package com.selleza.indorcurator.feature.document.ui.typeCard

import androidx.compose.runtime.MutableState
import com.selleza.indorcurator.common.domain.roadCategory.RoadCategory

internal class RoadCategoryNameSelector(
    private val localRoadCategories: List<RoadCategory>,
    private val selectedRoadCategory: MutableState<RoadCategory>
) : (String) -> Unit {

    override fun invoke(roadCategory: String) {
        // If two categories share a name, the first match wins; an unknown name throws
        // NullPointerException.
        selectedRoadCategory.value =
            localRoadCategories.firstOrNull { it.name == roadCategory }!!
    }
}
