/*
 * Bundles the enqueued flag, three UiText values about the previous run, and the current
 * SyncStatus into one immutable snapshot.
 */
package com.selleza.indorcurator.synchronization.ui

data class SynchronizationUiState(
    val isEnqueued: Boolean,
    val previousFinishTime: UiText,
    val previousDuration: UiText,
    val previousResult: UiText,
    val status: SyncStatus
)
