/*
 * Adapts a double-tap handler to the Offset-taking callback shape, dropping the tap position and
 * passing the whole element captured at construction to the handler.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.ui.geometry.Offset
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal class ConstructionElementDoubleTap(
    private val onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    private val constructionElementWithType: ConstructionElementWithType
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onConstructionElementDoubleTapClick(constructionElementWithType)
    }
}
