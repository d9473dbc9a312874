/*
 * Builds the menu screen's state by merging five flows (the last sync record, the active short
 * inspection, sync work info, the location alarm state and the active directive) into one
 * MenuScreenState, which is rebuilt whenever any of them emits. The result is exposed as a
 * StateFlow that stays active five seconds after the last collector leaves and starts from a
 * default MenuScreenState. User actions go straight to the sync repository or the logout use case.
 */
package com.selleza.indorcurator.ui.start.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.selleza.common.services.location.domain.alarmManager.AlarmInfo
import com.selleza.indorcurator.api.model.ShortInspection
import com.selleza.indorcurator.api.usecase.GetActiveShortInspectionUseCase
import com.selleza.indorcurator.api.usecase.LogoutUseCase
import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Length of the window, ending now, that the last sync must fall in for a sync not to be required.
 */
private const val LAST_SYNC_MANDATORY_HOURS = 6L

class MenuViewModel(
    private val authRepository: AuthRepository,
    private val syncRepository: SyncRepository,
    syncDataStore: SyncDataStore,
    getActiveShortInspectionUseCase: GetActiveShortInspectionUseCase,
    private val getActiveDirective: GetActiveDirectiveUseCase,
    private val logout: LogoutUseCase,
) : ViewModel() {

    val uiState: StateFlow<MenuScreenState> = combine(
        syncDataStore.lastSyncInfo,
        getActiveShortInspectionUseCase(),
        syncRepository.workInfoFlow,
        AlarmInfo.alarmState,
        getActiveDirective()
    ) { syncInfo, activeShortInspection: ShortInspection?, workInfo, alarmState, directive: Directive? ->
        val lastSyncDateTime = syncInfo?.finishDate?.let {
            // Converts to the system zone so the HH:mm label below matches the device clock.
            ZonedDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
        }
        val previousSyncRunningResult = syncInfo?.isSuccess
        // Now is read only when an upstream flow emits, so the mandatory flag is not re-checked
        // while the flows are quiet. Example: a sync finishing at 08:00 checked at 15:00 is before
        // 09:00, so it counts as outdated; a future finish time is also outdated; no sync record
        // gives false.
        val currentDateTime = ZonedDateTime.now()
        // Outdated when the last sync lies outside the mandatory window ending now
        val isLastSyncOutdated = lastSyncDateTime
            ?.let { time ->
                (time >= currentDateTime.minusHours(LAST_SYNC_MANDATORY_HOURS) && time <= currentDateTime).not()
            }
            ?: false

        // The mission name prefers the inspection's name and falls back to the directive number; a
        // missing sync time keeps the default state's label.
        MenuScreenState(
            userName = validateEmployeeName(employee = authRepository.getCurrentUser()),
            missionName = activeShortInspection?.name ?: directive?.number,
            isSyncRunningNow = workInfo?.state == WorkInfo.State.RUNNING,
            lastSyncRunningTime = lastSyncDateTime?.toLocalTime()?.format(
                DateTimeFormatter.ofPattern("HH:mm")
            ) ?: MenuScreenState().lastSyncRunningTime,
            previousSyncRunningResult = previousSyncRunningResult,
            isSyncMandatory = isLastSyncOutdated,
            isLocationTranslating = when (alarmState) {
                is AlarmInfo.AlarmState.Enabled -> true
                AlarmInfo.AlarmState.Disabled -> false
            },
            isLocationSendingNow = when (alarmState) {
                is AlarmInfo.AlarmState.Enabled -> alarmState.isServiceWorking
                // Only the Enabled state carries send details; the last send time keeps just the
                // text before the first comma, so "a,b" becomes "a".
                AlarmInfo.AlarmState.Disabled -> false
            },
            lastLocationSendingTime = when (alarmState) {
                is AlarmInfo.AlarmState.Enabled -> alarmState.lastSendTime?.split(",")?.first() ?: ""
                AlarmInfo.AlarmState.Disabled -> ""
            },
            previousLocationSendResult = when (alarmState) {
                is AlarmInfo.AlarmState.Enabled -> alarmState.lastSendResult
                AlarmInfo.AlarmState.Disabled -> null
            },
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = MenuScreenState()
    )

    fun startSync() {
        // No check is made here that a sync is already running; the repository decides.
        syncRepository.startSyncOnceMin()
    }

    /**
     * The callback runs only after the logout use case returns, so if logout throws, it is
     * skipped; the Job lets callers wait or cancel.
     */
    fun logout(onLogoutClicked: () -> Unit): Job = viewModelScope.launch {
        logout.invoke()
        onLogoutClicked.invoke()
    }

    companion object {
        const val MAX_DURATION_AFTER_LAST_SUCCESS_SYNC_HOURS = 6
    }


    /**
     * Without a middle name this gives "Last First". With one it gives initials, so "Lee Ann
     * Marie" gives "Lee A.M.". A null employee gives an empty string, and missing parts become
     * empty text.
     */
    private fun validateEmployeeName(employee: EmployeeEntity?): String {
        if (employee == null) return ""
        val middleName = employee.middleName
        if (middleName == null) {
            return "${employee.lastName ?: ""} ${employee.firstName ?: ""}"
        } else {
            return "${employee.lastName ?: ""} ${employee.firstName?.getOrNull(0) ?: ""}." +
                    "${employee.middleName?.getOrNull(0) ?: ""}."
        }
    }
}
