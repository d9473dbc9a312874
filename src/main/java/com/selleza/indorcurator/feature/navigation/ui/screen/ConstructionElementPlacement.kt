/*
 * Supplies the placementStr text of the wrapped element, read anew on each call, so the result can
 * be null whenever that field is.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal class ConstructionElementPlacement(
    private val constructionElementWithType: ConstructionElementWithType
) : () -> String? {
    override fun invoke(): String? {
        return constructionElementWithType.constructionElement.placementStr
    }
}
