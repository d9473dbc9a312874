/*
 * Snapshot of a sync run: elapsed seconds plus a state for each item. It is flattened into a
 * WorkManager Data object and rebuilt from one. It uses an int key "timeInSeconds" and one string
 * key per item, whose name is the item id in decimal. The value is a state letter, optionally
 * followed by space-separated numbers. serializeToData and deserializeFromData must agree on this
 * layout.
 */
package com.selleza.indorcurator.synchronization.domain.model

import androidx.work.Data
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState.Done
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState.Fetching
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState.Processing
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState.Waiting

/**
 * Each letter is the first character of a serialized state, and parsing dispatches on it.
 */
private const val WAITING_STATE_ORDINAL = 'W'
private const val FETCHING_STATE_ORDINAL = 'F'
private const val PROCESSING_STATE_ORDINAL = 'P'
private const val DONE_STATE_ORDINAL = 'D'

data class SynchronizationProgress(
    val timeInSeconds: Int,
    val items: Map<SyncInfoItem, SyncInfoItemState>
) {
    companion object {
        fun deserializeFromData(data: Data): SynchronizationProgress {
            // A missing key yields 0 seconds.
            val timeInSeconds = data.getInt("timeInSeconds", 0)
            val possibleItems = SyncInfoItem.values()
            // Every other key is taken to be an item id.
            val itemIds = data
                .keyValueMap
                .keys
                .filter { it != "timeInSeconds" }
            // Keys matching no item id are dropped silently, e.g. "18", since no item has id 18.
            val items = itemIds.mapNotNull { itemId ->
                possibleItems.firstOrNull { item ->
                    item.id.toString() == itemId
                }
            }
            return SynchronizationProgress(
                timeInSeconds = timeInSeconds,
                items = items.associateWith {
                    // A missing value or a value of another type gives null and aborts the whole
                    // parse.
                    val statusString = data.getString(it.id.toString())
                        ?: throw Exception("Статус не был создан $it")
                    // An empty string throws here.
                    val state = when (statusString[0]) {
                        WAITING_STATE_ORDINAL -> Waiting
                        FETCHING_STATE_ORDINAL -> Fetching
                        // "P 3 10" splits into P, 3 and 10, giving done 3 and size 10.
                        PROCESSING_STATE_ORDINAL -> Processing(
                            done = statusString.split(" ")[1].toInt(),
                            size = statusString.split(" ")[2].toInt()
                        )
                        else -> Done(size = statusString.split(" ")[1].toInt())
                    }
                    state
                }
            )
        }
    }

    fun serializeToData(): Data {
        val dataBuilder = Data.Builder()
        dataBuilder.putInt("timeInSeconds", timeInSeconds)
        items.forEach { (item, state) ->
            val stateString = when (state) {
                is Waiting -> "$WAITING_STATE_ORDINAL"
                is Fetching -> "$FETCHING_STATE_ORDINAL"
                is Processing -> "$PROCESSING_STATE_ORDINAL ${state.done} ${state.size}"
                is Done -> "$DONE_STATE_ORDINAL ${state.size}"
            }
            // The key is the id as decimal text, matching the lookup in deserializeFromData.
            dataBuilder.putString(item.id.toString(), stateString)
        }
        return dataBuilder.build()
    }
}
