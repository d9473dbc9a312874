/*
 * States one sync item passes through. toString gives the short symbol label shown for each state.
 */
package com.selleza.indorcurator.synchronization.domain.model

sealed class SyncInfoItemState {
    object Waiting : SyncInfoItemState()
    object Fetching : SyncInfoItemState()
    /**
     * done counts processed records out of size, for example "→ 3 / 10".
     */
    data class Processing(val done: Int, val size: Int) : SyncInfoItemState() {
        override fun toString(): String = "→ $done / $size"
    }
    data class Done(val size: Int) : SyncInfoItemState() {
        override fun toString(): String = "✓ $size"
    }

    override fun toString(): String {
        return when(this) {
            Waiting -> "⏱"
            Fetching -> "⇣"
            is Done -> "✓ $size"
            is Processing -> "$done / $size"
        }
    }
}
