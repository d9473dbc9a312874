/*
 * Collects Compose interactions, logging each one and calling onStartScrolling when a drag begins;
 * other interactions have no effect.
 */
package com.selleza.indorcurator.ui.components.media.audios

import android.util.Log
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.FlowCollector

internal class PlayingListenOnlyRecordStateViewCollector(
    private val onStartScrolling: () -> Unit
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // The log label reads ListenRecordStateView, so its entries look the same as
        // ListenRecordStateViewCollector's.
        Log.i("interaction", "ListenRecordStateView: $value")
        when (value) {
            is DragInteraction.Start -> {
                onStartScrolling()
            }
        }
    }
}
