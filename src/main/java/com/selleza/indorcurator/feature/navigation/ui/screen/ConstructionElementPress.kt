/*
 * Press handler for tap detection: it marks the element as tapped, announces the press, waits for
 * the pointer to lift or the gesture to cancel, then announces the release.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ConstructionElementPress(
    private val interactionSource: MutableInteractionSource,
    private val tapped: MutableState<Boolean>,
) : suspend (PressGestureScope, Offset) -> Unit {
    // Keeps the element marked as tapped while the pointer is held down.
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        tapped.value = true
        val press = PressInteraction.Press(offset)
        interactionSource.emit(press)
        scope.tryAwaitRelease()
        // The release wraps the same Press object so listeners can pair the two, and it is sent
        // whether the press ended normally or was cancelled.
        interactionSource.emit(PressInteraction.Release(press))
        tapped.value = false
    }
}
