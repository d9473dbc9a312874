/*
 * Draws one row of a selectable list of construction elements: a geometry icon, the type name with
 * optional extra info, and a column giving driving direction, road position and distance. The
 * caller owns the checked, enabled and click state. The item only shows checked through the
 * background color and through filled versus outlined icons. Horizontal space is split by the
 * weight constants, and the row's intrinsic height lets the right column stretch to the height of
 * the tallest content.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Polyline
import androidx.compose.material.icons.filled.Rectangle
import androidx.compose.material.icons.outlined.FiberManualRecord
import androidx.compose.material.icons.outlined.Polyline
import androidx.compose.material.icons.outlined.Rectangle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Weights are relative among siblings. With an icon shown, the icon column gets 1 of 11 parts and
 * the data row gets 10. Inside the data row, text gets 1.5 of 2.5 parts (60%) and position gets 1
 * (40%), after the spacer's fixed width is taken out.
 */
private const val DATA_WEIGHT = 10.0f
private const val ICON_WEIGHT = 1.0f
private const val TEXT_WEIGHT = 1.5f
private const val POSITION_ON_ROAD_WEIGHT = 1.0f

/**
 * By default enabled is false, so clicks are ignored unless the caller passes true along with
 * onClick.
 */
@Composable
fun ConstructionElementListItem(
    modifier: Modifier = Modifier,
    constructionElementWithType: ConstructionElementInSelect,
    checked: Boolean = false,
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // IntrinsicSize.Min bounds the row to its content's minimum intrinsic height. This is what
    // lets the fillMaxSize and fillMaxHeight children below stretch to that height instead of
    // taking all the space they are offered.
    Surface(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clickable(enabled = enabled, onClick = onClick),
        color = if (checked) MaterialTheme.colorScheme.surface
        else MaterialTheme.colorScheme.background
    ) {
        Row(
            modifier = Modifier.padding(PADDING_BIG),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Any geometry type other than the three listed gives null. The icon column is then
            // skipped, and the data row's weight alone fills the width.
            val imageVector: ImageVector? = when (constructionElementWithType.geometryType) {
                GeometryType.LINEAR -> if (checked) Icons.Filled.Polyline else Icons.Outlined.Polyline
                GeometryType.POLYGON -> if (checked) Icons.Filled.Rectangle else Icons.Outlined.Rectangle
                GeometryType.POINT -> if (checked) Icons.Filled.FiberManualRecord else Icons.Outlined.FiberManualRecord
                else -> null
            }
            imageVector?.let {
                // fillMaxSize together with Arrangement.Center centers the icon vertically within
                // the row's intrinsic height.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(end = PADDING_BIG)
                        .weight(ICON_WEIGHT),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = it,
                        contentDescription = null
                    )
                }
            }

            Row(
                modifier = Modifier
                    .weight(DATA_WEIGHT),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(TEXT_WEIGHT),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = constructionElementWithType.typeName,
                        modifier = Modifier.padding(bottom = PADDING_SMALL),
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium
                    )
                    // Extra info is shown only when present. Otherwise the type name is the only
                    // text in this column.
                    constructionElementWithType.extendedInfo?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                Spacer(modifier = Modifier.width(PADDING_MEDIUM))
                // fillMaxHeight with Arrangement.Bottom pushes the position texts to the bottom
                // edge when the text column on the left is taller.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(POSITION_ON_ROAD_WEIGHT),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    constructionElementWithType.drivingDirection?.let {
                        Text(
                            text = it.nameRu,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    // Builds the road position as kilometers plus rounded meters. For example,
                    // start 12 km and 345.6 m with no finish gives "12 + 346". A finish of 13 km
                    // and 20.4 m appends " — 13 + 20". If the finish km is set but the finish
                    // meters are null, the string ends in "13 + ".
                    Text(
                        text = "${constructionElementWithType.positionStartKm} + ${constructionElementWithType.positionStartM.roundToInt()}${
                            constructionElementWithType.positionFinishKm?.let {
                                " — $it + ${
                                    constructionElementWithType.positionFinishM?.roundToInt() ?: ""
                                }"
                            } ?: ""
                        }",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                    // The distance is rounded first, and its sign is then dropped by abs. For
                    // example, -12.4 becomes -12 and shows as "12  м. " followed by the placement
                    // in lowercase parentheses. A rounded value of 0 leaves out the meter part but
                    // still appends the placement. A null distance yields an empty string, even
                    // when a placement exists.
                    val distanceToCursor: String = constructionElementWithType.distance
                        ?.roundToInt()
                        ?.let { distance ->
                            buildString {
                                if (distance != 0) {
                                    val absoluteDistance = abs(distance)
                                    append("${absoluteDistance}  м. ")
                                }
                                constructionElementWithType.placementStr?.let {
                                    append("(${it.lowercase()})")
                                }
                            }
                        } ?: ""
                    // The string is empty when the distance is null, or when it rounds to 0 and
                    // placementStr is null. In those cases no third line is shown.
                    if (distanceToCursor.isNotEmpty()) {
                        Text(
                            text = distanceToCursor,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ConstructionElementListItemPreview() {
    // Wrapping in the app theme makes MaterialTheme colors and typography resolve in the preview.
    // The column is empty, so no item is drawn.
    IndorCuratorTheme {
        Column {
        }
    }
}
