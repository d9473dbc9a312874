/*
 * Supplies the typeName of the wrapped element's construction element type, read anew on each
 * call.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal class ConstructionElementTypeName(
    private val constructionElementWithType: ConstructionElementWithType
) : () -> String {
    override fun invoke(): String {
        return constructionElementWithType.constructionElementType.typeName
    }
}
