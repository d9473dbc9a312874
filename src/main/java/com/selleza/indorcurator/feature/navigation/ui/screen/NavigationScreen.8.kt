package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import java.text.DecimalFormat

@Composable
internal fun RoadList(
    nearbyRoads: () -> Map<ControlledSectionEntity, String?>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
) {
    // One button per map entry, in the map's iteration order.
    nearbyRoads().entries.forEach { entry ->
        RoadItem(entry, onSelectControlledSectionClick)
    }
}

@Composable
internal fun ConstructionElementBottomSheetList(
    nearbyConstructionElements: () -> List<ConstructionElementWithType>,
    onSelectConstructionElementClick: (Int) -> Unit,
    hideBottomSheet: () -> Unit,
) {
    nearbyConstructionElements().forEach { constructionElement ->
        ConstructionElementItem(
            constructionElement,
            onSelectConstructionElementClick,
            hideBottomSheet
        )
    }
}

@Composable
private fun ConstructionElementItem(
    constructionElement: ConstructionElementWithType,
    onSelectConstructionElementClick: (Int) -> Unit,
    hideBottomSheet: () -> Unit,
) {
    // The sheet is hidden before the selected element's id is passed on, so the selection callback
    // always runs after the hide request.
    OutlinedButton(
        onClick = {
            hideBottomSheet()
            onSelectConstructionElementClick(constructionElement.constructionElement.id)
        },
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Metres are padded to at least three digits, so 5 m renders as "005" and 1234 m as
        // "1234"; a start of km 12, 45 m shows as "12 + 045".
        Text(
            text = "${constructionElement.constructionElementType.typeName}" +
                "  ${constructionElement.constructionElement.positionStartKm} + ${
                    DecimalFormat("#000").format(
                        constructionElement.constructionElement.positionStartM
                    ) ?: "-"
                }"
        )
    }
}

@Composable
private fun RoadItem(
    entry: Map.Entry<ControlledSectionEntity, String?>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
) {
    val positionAsString = entry.value
    // Sections without a position string get no button, so they cannot be selected from this list.
    if (positionAsString != null) {
        OutlinedButton(
            onClick = { onSelectControlledSectionClick(entry.key) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = positionAsString,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
