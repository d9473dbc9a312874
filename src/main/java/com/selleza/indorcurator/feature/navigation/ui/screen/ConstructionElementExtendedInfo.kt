/*
 * Supplies the extendedInfo text of the wrapped element, read anew on each call, so the result can
 * be null whenever that field is null.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal class ConstructionElementExtendedInfo(
    private val constructionElementWithType: ConstructionElementWithType
) : () -> String? {
    override fun invoke(): String? {
        return constructionElementWithType.constructionElement.extendedInfo
    }
}
