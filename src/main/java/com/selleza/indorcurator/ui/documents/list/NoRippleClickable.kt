/*
 * Makes a composable element toggle the given expanded flag on each click, with no visual press
 * indication.
 */
package com.selleza.indorcurator.ui.documents.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Клик без ripple-эффекта, переключающий признак раскрытия карточки
internal fun Modifier.noRippleClickable(expanded: MutableState<Boolean>): Modifier =
    composed {
        // remember keeps one interaction source for this element across recompositions of the
        // composed modifier.
        val interactionSource = remember { MutableInteractionSource() }
        this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { expanded.value = !expanded.value },
        )
    }
