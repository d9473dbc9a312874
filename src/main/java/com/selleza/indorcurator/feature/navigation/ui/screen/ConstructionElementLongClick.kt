/*
 * Adapts a long-click handler to the Offset-taking callback shape: the press position is dropped,
 * and only the id of the wrapped element's construction element reaches the handler.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.ui.geometry.Offset
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal class ConstructionElementLongClick(
    private val onConstructionElementLongClick: (Int) -> Unit,
    private val constructionElementWithType: ConstructionElementWithType
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onConstructionElementLongClick(
            constructionElementWithType.constructionElement.id
        )
    }
}
