/*
 * Pairs a construction element with its geometry, which the km+ calculation mediator looks up by
 * the element's external id.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal suspend fun loadConstructionElementWithGeometry(model: NavigationViewModel, it: ConstructionElementWithType): ConstructionElementWithGeometry? {
    val geometry = model.kmPlusCalcMediator.getConstructionElementGeometryFromUUID(
        it.constructionElement.externalId,
    )
    // Without geometry the result is null, so callers drop the element.
    return if (geometry == null) null else ConstructionElementWithGeometry(it, geometry)
}
