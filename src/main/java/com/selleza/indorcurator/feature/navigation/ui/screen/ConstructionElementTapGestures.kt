/*
 * Installs an element's pointer gestures in a pointer input scope, routing double taps, long
 * presses and presses to the matching wrapper classes. All three are bound to the element,
 * interaction source and tapped flag given at construction. detectTapGestures keeps listening
 * while its coroutine runs, so invoke does not return after one gesture.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

internal class ConstructionElementTapGestures(
    private val onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    private val constructionElementWithType: ConstructionElementWithType,
    private val onConstructionElementLongClick: (Int) -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val tapped: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // No onTap is passed, so a plain single tap reaches only the press handler; the long-press
        // handler gets the element id, the double-tap handler the whole element.
        scope.detectTapGestures(
            onDoubleTap = ConstructionElementDoubleTap(onConstructionElementDoubleTapClick, constructionElementWithType),
            onLongPress = ConstructionElementLongClick(onConstructionElementLongClick, constructionElementWithType),
            onPress = ConstructionElementPress(interactionSource, tapped)
        )
    }
}
