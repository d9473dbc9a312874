/*
 * Collects map UI effects and copies the nearest construction elements into Compose state for the
 * quick-select UI.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.MutableState
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import kotlinx.coroutines.flow.FlowCollector

internal class MapUiEffectCollector<T>(
    private val quickSelectConstructionElements: MutableState<List<ConstructionElementWithType>>,
) : FlowCollector<MapUiEffects> {
    override suspend fun emit(value: MapUiEffects) {
        // Other effect types are ignored, so the list keeps its last value until another such
        // effect arrives.
        if (value is MapUiEffects.ShowNearestConstructionElements) {
            quickSelectConstructionElements.value = value.constructionElements
        }
    }
}
