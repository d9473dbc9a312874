package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import java.text.DecimalFormat

/**
 * The previews pass no road and an empty element list, so they render the empty state.
 */
@Preview(showBackground = true)
@Composable
private fun CurrentRoadPreview() {
    IndorCuratorTheme {
        ConstructionElementList(
            modifier = Modifier.fillMaxSize(),
            constructionElementsWithType = { emptyList() },
            onConstructionElementDoubleTapClick = {},
            onConstructionElementLongClick = {},
        )
    }
}

@Preview(showBackground = true,)
@Composable
private fun CurrentRoadDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        ConstructionElementList(
            modifier = Modifier.fillMaxSize(),
            constructionElementsWithType = { emptyList() },
            onConstructionElementDoubleTapClick = {},
            onConstructionElementLongClick = {},
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ConstructionElementList(
    modifier: Modifier = Modifier,
    constructionElementsWithType: () -> List<ConstructionElementWithType>,
    onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    onConstructionElementLongClick: (Int) -> Unit,
) {
    // Pads each number to at least three digits, so km 5 and m 42 read "005 + 042". Remembered so
    // the formatter is not rebuilt on every recomposition.
    val formatter = remember { DecimalFormat("#000") }
    // Orders elements by start kilometre, then by metre within the same kilometre, so the list
    // follows the road from its start.
    val sortedConstructionElements = constructionElementsWithType()
        .sortedWith(
            compareBy<ConstructionElementWithType> { it.constructionElement.positionStartKm }
                .thenBy { it.constructionElement.positionStartM }
        )
    LazyColumn(
        modifier = modifier,
    ) {
        // Values are passed down as lambdas, so the children read the element only when they call
        // them.
        items(sortedConstructionElements) { constructionElementWithType ->
            val type = { constructionElementWithType.constructionElementType }
            val constructionElement = { constructionElementWithType.constructionElement }
            // Highlight flag for this row. Double-tap and long-press both flip it, and when true
            // the card gets a green background.
            var tapped by remember { mutableStateOf(false) }
            val kmPlusText =
                { formatter.format(constructionElement().positionStartKm) + " + " + formatter.format(constructionElement().positionStartM) }
            val typeName = { type().typeName }
            val placementStr = {
                when (PositionOnDriveway.fromId(constructionElement().placement)) {
                    PositionOnDriveway.LEFT -> "<"
                    PositionOnDriveway.CENTER -> "<>"
                    PositionOnDriveway.RIGHT -> ">"
                    // An element with no or another placement shows "-" both as its marker and in its
                    // description.
                    else -> "-"
                }
            }
            val extendedInfo = {
                when (PositionOnDriveway.fromId(constructionElement().placement)) {
                    PositionOnDriveway.LEFT -> "С левой стороны"
                    PositionOnDriveway.CENTER -> "По обоим сторонам"
                    PositionOnDriveway.RIGHT -> "С правой стороны"
                    else -> "-"
                }
            }

            // Single taps do nothing because onClick is empty. Only double-tap and long-press
            // report the element to the caller.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (tapped) Modifier.background(Color.Green) else Modifier)
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onDoubleClick = {
                            onConstructionElementDoubleTapClick(constructionElementWithType)
                            tapped = !tapped
                        },
                        onLongClick = {
                            onConstructionElementLongClick(constructionElement().id)
                            tapped = !tapped
                        },
                        onClick = {},
                    ),
                shape = RoundedCornerShape(0),
            ) {
                ConstructionElement(
                    kmPlusText = kmPlusText,
                    typeName = typeName,
                    extendedInfo = extendedInfo,
                    placementStr = placementStr,
                )
            }
        }
    }
}

@Composable
internal fun ConstructionElement(
    kmPlusText: () -> String,
    typeName: () -> String,
    extendedInfo: () -> String,
    placementStr: () -> String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The 4:1 weights give the description four fifths of the row width and the km mark with
        // the placement the remaining fifth.
        ConstructionElementDescription(
            modifier = Modifier.weight(4f),
            typeName = typeName,
            extendedInfo = extendedInfo,
        )
        ConstructionElementPlacement(
            modifier = Modifier.weight(1f),
            kmPlusText = kmPlusText,
            placementStr = placementStr,
        )
    }
}
