/*
 * Models sync as one of four sealed states, so a `when` over them can be exhaustive.
 */
package com.selleza.indorcurator.synchronization.ui

sealed class SyncStatus {
    data object Idle : SyncStatus()
    data object Success : SyncStatus()
    data class Failure(
        val message: String?
    ) : SyncStatus()

    /**
     * Each map key leads to a list of GroupItem entries; the elapsed time is kept as a String.
     */
    data class InProgress(
        val takenTime: String,
        val isCanStop: Boolean,
        val groups: Map<String, List<GroupItem>>
    ) : SyncStatus()
}
