/*
 * Builds the synchronization screen's state by combining the repository's work info and enqueued
 * flag with the stored last-sync record, and forwards start and stop commands to the repository.
 * While the work is RUNNING, the status comes from its progress data. Otherwise, it comes from the
 * last-sync record, or is Idle when there is no record. The state is shared in viewModelScope and
 * stays active for 5 seconds after the last collector leaves, so a brief gap such as a
 * configuration change does not restart the upstream flows.
 */
package com.selleza.indorcurator.synchronization.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.selleza.indorcurator.synchronization.R
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.synchronization.domain.model.SyncItemGroup
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationProgress
import com.selleza.indorcurator.synchronization.ui.UiText.DynamicString
import com.selleza.indorcurator.synchronization.ui.UiText.StringResource
import com.selleza.indorcurator.utils.dateDiffToStringRu
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SynchronizationViewModel(
    syncDataStore: SyncDataStore,
    private val syncRepository: SyncRepository,
) : ViewModel() {

    private val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)

    /**
     * combine emits nothing until all three sources have emitted once, then recomputes the whole
     * state whenever any one of them emits.
     */
    val state: StateFlow<SynchronizationUiState> = combine(
        syncRepository.workInfoFlow,
        syncRepository.isEnqueuedFlow,
        syncDataStore.lastSyncInfo
    ) { workInfo, isEnqueued, lastSyncInfo ->
        val previousDuration = DynamicString(
            lastSyncInfo?.let { info ->
                info.startDate?.let { startDate ->
                    info.finishDate?.diffToStringMinutes(startDate) ?: ""
                }
            }.orEmpty()
        )

        // A missing record is reported as an error result rather than as a neutral one.
        val previousResult = if (lastSyncInfo?.isSuccess == true) {
            StringResource(R.string.success)
        } else {
            StringResource(R.string.error)
        }

        // Falls back to the fixed text when the record or its finish date is missing.
        val previousFinishTime = DynamicString(
            lastSyncInfo?.finishDate?.toInstant()?.let {
                // Uses the device's current zone and the short localized style, so the output
                // varies with locale and time zone.
                formatter.format(ZonedDateTime.ofInstant(it, ZoneId.systemDefault()))
            } ?: "Неизвестно"
        )

        // Running work wins over the stored record, so a live sync shows progress even when an
        // older failure is saved.
        val syncStatus = if (workInfo != null && workInfo.state == WorkInfo.State.RUNNING) {
            val progress = SynchronizationProgress.deserializeFromData(workInfo.progress)

            // For example, 125 seconds gives 2 minutes and 5 seconds.
            val seconds = progress.timeInSeconds % 60
            val minutes = progress.timeInSeconds / 60
            val timerText = dateDiffToStringRu(0, 0, minutes, seconds)

            // Groups ordered by group id, items inside a group ordered by item id
            val items = progress.items
                .entries
                .groupBy { it.key.group }
                .toSortedMap(compareBy<SyncItemGroup> { it.id })
                .map { (group, entries) ->
                    group.nameMultiplyRu to entries
                        .sortedBy { it.key.id }
                        .map { GroupItem(it.key.description, it.value.toString()) }
                }.toMap()
            // Running work is always offered as stoppable here.
            SyncStatus.InProgress(
                takenTime = timerText,
                isCanStop = true,
                groups = items,
            )
        } else if (lastSyncInfo != null) {
            // A present record with no running work maps straight to Success or Failure, carrying
            // its error message.
            if (lastSyncInfo.isSuccess) {
                SyncStatus.Success
            } else {
                SyncStatus.Failure(lastSyncInfo.errorMsg)
            }
        } else {
            SyncStatus.Idle
        }

        SynchronizationUiState(
            isEnqueued = isEnqueued,
            previousFinishTime = previousFinishTime,
            previousDuration = previousDuration,
            previousResult = previousResult,
            status = syncStatus,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SynchronizationUiState(
            isEnqueued = false,
            previousFinishTime = DynamicString(""),
            previousDuration = DynamicString(""),
            previousResult = DynamicString(""),
            status = SyncStatus.Idle,
        ),
    )

    fun startSyncFull() {
        syncRepository.startSyncOnceFull()
    }
    
    fun startSyncMin() {
        syncRepository.startSyncOnceMin()
    }

    fun stopSync() {
        syncRepository.stopSync()
    }

    /**
     * Takes the absolute gap, so the order of the two dates does not matter, and truncates it to
     * whole minutes: 119000 ms gives 1, and anything under 60000 ms gives 0 and the under-a-minute
     * text.
     */
    private fun Date.diffToStringMinutes(other: Date = Date()): String {
        val min = min(time, other.time)
        val max = max(time, other.time)

        val diffMin = (max - min) / (1000 * 60)
        return if (diffMin == 0L) "менее минуты" else "$diffMin мин."
    }

    companion object {
        private val TAG = SynchronizationViewModel::class.simpleName
    }
}
