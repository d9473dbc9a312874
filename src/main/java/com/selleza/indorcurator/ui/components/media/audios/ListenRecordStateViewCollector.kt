/*
 * Collects Compose interactions, logging each one and calling onStartScrolling when a drag starts.
 */
package com.selleza.indorcurator.ui.components.media.audios

import android.util.Log
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.FlowCollector

internal class ListenRecordStateViewCollector(
    private val onStartScrolling: () -> Unit
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        Log.i("interaction", "ListenRecordStateView: $value")
        // Only DragInteraction.Start triggers the callback; drag stop, cancel and all other
        // interactions are logged and then ignored.
        when (value) {
            is DragInteraction.Start -> {
                onStartScrolling()
            }
        }
    }
}
