package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.util.UUID

enum class ElementType { Pillar }

enum class Placement { Left }

/**
 * One construction element as the marker previews build it: its place on the map, its km + m
 * mark and where it stands on the road.
 */
data class ConstructionElement(
    val id: UUID,
    val lat: Double,
    val lon: Double,
    val type: ElementType,
    val kilometricValue: Int,
    val hundredthValue: Int,
    val placement: Placement,
    val height: Float,
    val photoIdList: List<UUID>,
    val angle: Float?,
    val material: String?,
    val signType: String?,
    val connectionType: String?,
)

/**
 * The element's row, on a green background while it is selected.
 */
@Composable
internal fun ConstructionElementMarker(
    isSelected: Boolean,
    constructionElement: ConstructionElement,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    ConstructionElementDescription(
        modifier = modifier
            .then(if (isSelected) Modifier.background(Color.Green) else Modifier)
            .clickable(onClick = onClick),
        typeName = { constructionElement.type.name },
        extendedInfo = {
            "%03d + %03d %s".format(
                constructionElement.kilometricValue,
                constructionElement.hundredthValue,
                constructionElement.placement.name
            )
        },
    )
}
