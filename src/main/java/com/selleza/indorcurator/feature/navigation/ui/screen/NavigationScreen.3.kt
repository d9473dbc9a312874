package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity

/**
 * Opt-in is required because ModalBottomSheet and SheetState are experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RoadInfoBottomSheet(
    nearbyRoads: () -> Map<ControlledSectionEntity, String>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
    selectRoadModalState: SheetState,
    onDismissRequest: () -> Unit,
) {
    // The caller owns the sheet state, and dismissal by swipe or outside tap is only reported
    // through onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = selectRoadModalState
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // nearbyRoads is passed on unevaluated, so the map is first read inside RoadList.
            RoadList(
                nearbyRoads = nearbyRoads,
                onSelectControlledSectionClick = onSelectControlledSectionClick
            )
        }
    }
}
