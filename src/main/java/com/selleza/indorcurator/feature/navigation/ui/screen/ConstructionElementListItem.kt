/*
 * Renders one row of a lazy list of construction elements as an object that can be passed where
 * Compose expects an item content lambda. For each index it looks up the element and remembers a
 * tapped flag and an interaction source for that row. It hands both, with the double-tap and
 * long-press callbacks, to the pointer handler. The row body fills a label slot and three action
 * slots from the element, passing the shared formatter to the label, and a divider follows.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import java.text.DecimalFormat

/**
 * The list and callbacks are fields, so one instance serves every index; its type matches the
 * itemContent shape of LazyListScope.items(count).
 */
class ConstructionElementListItem(
    private val items: List<ConstructionElementWithType>,
    private val onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    private val onConstructionElementLongClick: (ConstructionElementWithType) -> Unit,
    private val formatter: DecimalFormat
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws IndexOutOfBoundsException.
        val constructionElementWithType = items[index]

        // Remembered per row, so the flag survives recomposition; here it is passed only to the
        // pointer handler.
        val tapped = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }

        // Indication is applied before padding, so the press highlight covers the padded row. It
        // shares interactionSource with the pointer handler, which emits the presses. pointerInput
        // is keyed on the element, so it restarts when the element changes.
        Column(
            modifier = Modifier
                .indication(
                    interactionSource,
                    LocalIndication.current,
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .pointerInput(constructionElementWithType) {
                    // Double tap and long press handling for the element row
                    this.constructionElementPointerHandler(
                        onConstructionElementDoubleTapClick,
                        constructionElementWithType,
                        onConstructionElementLongClick,
                        interactionSource,
                        tapped
                    )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ConstructionElement(
                label = { constructionElementLabel(constructionElementWithType, formatter) },
                action1 = { constructionElementAction1(constructionElementWithType) },
                action2 = { constructionElementAction2(constructionElementWithType) },
                action3 = { constructionElementAction3(constructionElementWithType) },
            )
        }
        // Emitted after the Column, so every row, the last included, is followed by a divider.
        HorizontalDivider()
    }
}
