package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

/**
 * Sealed hierarchy of map UI effects, so a `when` over it can be exhaustive; its one case carries
 * a list of ConstructionElementWithType.
 */
sealed class MapUiEffects {
	data class ShowNearestConstructionElements(
		val constructionElements: List<ConstructionElementWithType>
	) : MapUiEffects()
}
