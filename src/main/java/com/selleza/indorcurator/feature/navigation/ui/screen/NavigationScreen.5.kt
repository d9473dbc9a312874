package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * ModalBottomSheet and SheetState are experimental Material3 APIs, so this opt-in is required.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MapLayersBottomSheet(
        layersState: () -> Map<Layer, Boolean>,
        onLayerChange: (Map<Layer, Boolean>) -> Unit,
        mapLayersState: SheetState,
        onDismissRequest: () -> Unit
        ) {
        // Swipe or scrim tap only calls onDismissRequest, and the caller removes the sheet.
        ModalBottomSheet(onDismissRequest = onDismissRequest, sheetState = mapLayersState) {
                Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        MapLayers(layersState, onLayerChange)
                }
        }
}

@Composable
private fun MapLayers(
        layersState: () -> Map<Layer, Boolean>,
        onLayerChange: (Map<Layer, Boolean>) -> Unit
        ) {
        Text(text = "Слои", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.height(12.dp))
        // Invoking the lambda here reads the layer map in this scope, so its changes recompose
        // this list rather than the callers. An empty map shows only the heading. Each row gets
        // the whole lambda and callback.
        layersState().forEach { layer -> Layer(layer, layersState, onLayerChange) }
}
