/*
 * Backs the synchronization settings screen. On creation it reads the stored last sync info once
 * and, if there is any, fills the UI state from it. The two setters change only the in-memory
 * state. Nothing is persisted until saveSettings writes both values, enqueues the periodic work
 * request and marks settingsSet.
 */
package com.selleza.indorcurator.ui.settings.synchronization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleza.indorcurator.store.preferences.sync.AvailablePeriod
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SynchronizationSettingsViewModel(
    private val syncDataStore: SyncDataStore,
    private val syncRepository: SyncRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(SynchronizationSettingsUiState())
    val uiState: StateFlow<SynchronizationSettingsUiState> = _uiState

    init {
        viewModelScope.launch {
            // first() takes a single snapshot, so later changes in the store do not reach uiState;
            // a null value keeps the defaults.
            syncDataStore.lastSyncInfo.first()?.let { lastSyncInfo ->
                _uiState.update {
                    // Building a new state instead of copying also resets settingsSet to false.
                    SynchronizationSettingsUiState(
                        isAllowedToSyncAtLowBattery = lastSyncInfo.requiresBatteryNotLow,
                        period = lastSyncInfo.period
                    )
                }
            }
        }
    }

    fun setRequiresBatteryNotLow(checkBoxValue: Boolean): Job = viewModelScope.launch {
        _uiState.update { it.copy(isAllowedToSyncAtLowBattery = checkBoxValue) }
    }

    fun setPeriodBetweenSynchronizations(period: AvailablePeriod): Job = viewModelScope.launch {
        _uiState.update { it.copy(period = period) }
    }

    fun saveSettings(requiresBatteryNotLow: Boolean, period: AvailablePeriod): Job =
        viewModelScope.launch {
            // The writes and the enqueue run in sequence, and settingsSet becomes true only after
            // all three calls return.
            syncDataStore.setRequiresBatteryNotLow(requiresBatteryNotLow)
            syncDataStore.setTimeInMinutesBetweenSynchronizations(period)

            syncRepository.enqueueCuratorWorkPeriodicRequest()
            _uiState.update { it.copy(settingsSet = true) }
        }
}
