package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
internal fun Layer(
    entry: Map.Entry<Layer, Boolean>,
    layersState: () -> Map<Layer, Boolean>,
    onLayerChange: (Map<Layer, Boolean>) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LayerContent(
            entry = entry,
            layersState = layersState,
            onLayerChange = onLayerChange
        )
    }
}

@Composable
private fun LayerContent(
    entry: Map.Entry<Layer, Boolean>,
    layersState: () -> Map<Layer, Boolean>,
    onLayerChange: (Map<Layer, Boolean>) -> Unit
) {
    Text(
        text = entry.key.layerName,
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.bodySmall
    )

    // The handler is rebuilt only when layersState, entry or onLayerChange change. layersState is
    // called at click time, so the update starts from the latest map, not one captured at
    // composition. The test tag is the layer's name.
    Checkbox(
        modifier = Modifier.testTag(entry.key.layerName),
        checked = entry.value,
        onCheckedChange = remember(layersState, entry, onLayerChange) {
            {
                // Copy the current layer map with this layer's visibility replaced.
                val updatedLayer = layersState().toMutableMap()
                updatedLayer[entry.key] = it
                // Passes a fresh read-only copy, so the callback never shares the mutable working
                // map.
                onLayerChange(updatedLayer.toMap())
            }
        },
    )
}
