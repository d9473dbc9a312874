/*
 * Backs a location-sending settings screen: it turns user intents into a `LocationVMState`,
 * schedules, restarts or cancels a location alarm through use cases, and sends toast messages
 * through a one-shot channel. Alarm status comes from `AlarmInfo.alarmState` and rebuilds the
 * `Content` state on every emission. `lastSavedSettings` is loaded in `init` and holds the last
 * applied settings. `reduce` flows through `handleChanges`, which compares the screen against
 * those settings, and `onChangeSettings`, which applies a change only when one was flagged. After
 * applying, `lastSavedSettings` is refreshed so the next comparison starts from the new baseline.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.common.services.location.domain.alarmManager.AlarmInfo
import com.selleza.common.services.location.domain.alarmManager.AlarmInfo.AlarmState
import com.selleza.common.services.location.domain.checker.LocationChecker
import com.selleza.common.services.location.domain.dto.DisplayedAlarmSettingsDto
import com.selleza.common.services.location.domain.dto.SavingState
import com.selleza.common.services.location.domain.useCase.CancelCurrentAlarmUseCase
import com.selleza.common.services.location.domain.useCase.FindDescriptionByIntervalUseCase
import com.selleza.common.services.location.domain.useCase.FindIntervalByDescriptionUseCase
import com.selleza.common.services.location.domain.useCase.GetLastAlarmIntervalTextUseCase
import com.selleza.common.services.location.domain.useCase.GetLastSettingsUseCase
import com.selleza.common.services.location.domain.useCase.RestartAlarmWithNewPrefsUseCase
import com.selleza.common.services.location.domain.useCase.SaveAlarmSettingsUseCase
import com.selleza.common.services.location.domain.useCase.SetAlarmUseCase
import com.selleza.common.services.location.domain.useCase.SetAlarmWithRangeUseCase
import com.selleza.indorcurator.utils.getErrorMessage
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every dependency comes in through the constructor. The view model creates no use case itself, so
 * each one can be replaced from outside.
 */
class LocationViewModel(
    private val checker: LocationChecker,
    private val setAlarmWithRangeUseCase: SetAlarmWithRangeUseCase,
    private val setAlarmUseCase: SetAlarmUseCase,
    private val cancelCurrentAlarmUseCase: CancelCurrentAlarmUseCase,
    private val saveAlarmSettingsUseCase: SaveAlarmSettingsUseCase,
    private val getLastAlarmIntervalTextUseCase: GetLastAlarmIntervalTextUseCase,
    private val findIntervalByDescriptionUseCase: FindIntervalByDescriptionUseCase,
    private val findDescriptionByIntervalUseCase: FindDescriptionByIntervalUseCase,
    private val getLastSettingsUseCase: GetLastSettingsUseCase,
    private val restartAlarmWithNewPrefsUseCase: RestartAlarmWithNewPrefsUseCase,
) : ViewModel() {
    /**
     * Starts as `Initial` and becomes `Content` only when the first alarm state is handled. Until
     * then every intent in `reduce` is ignored.
     */
    private val _state =
        MutableStateFlow<LocationVMState>(LocationVMState.Initial)
    val state: StateFlow<LocationVMState> = _state

    /**
     * Built with the default `Channel()`, which is rendezvous. `send` suspends until a collector
     * takes the action, and `receiveAsFlow` hands each action to one collector only.
     */
    private val _action = Channel<ViewAction>()
    val action: Flow<ViewAction> = _action.receiveAsFlow()

    /**
     * Assigned by the `init` coroutine and again by `saveLastChosenPrefs`. `handleChanges` and
     * `startAlarm` read it, so it must be set before they run, or Kotlin throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var lastSavedSettings: DisplayedAlarmSettingsDto

    /**
     * A cold pipeline: each emission goes to `handleAlarmState`, but nothing is collected until
     * `launchIn` runs in `init`.
     */
    private val alarmState = AlarmInfo.alarmState.onEach { handleAlarmState(it) }

    /**
     * True when the screen differs from `lastSavedSettings`. `onChangeSettings` resets it after
     * acting, so a repeated call with no new difference does nothing.
     */
    private val hasChanges = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // The stored interval is a numeric value. It is turned into its description text so it
            // can be compared directly with `Content.currentInterval`, which holds text.
            val savedFromStorage = getLastSettingsUseCase.invoke()
            lastSavedSettings =
                DisplayedAlarmSettingsDto(
                    isLocationSendingOn = savedFromStorage.isLocationSendingOn,
                    interval = findDescriptionByIntervalUseCase.invoke(savedFromStorage.interval),
                    isCustomDiapasonSelected = savedFromStorage.isCustomDiapasonSelected,
                    startValue = savedFromStorage.startValue,
                    endValue = savedFromStorage.endValue,
                )
        }
        alarmState.launchIn(viewModelScope)

    }

    fun reduce(intent: LocationScreenIntent) {
        when (intent) {
            LocationScreenIntent.OnLocationButtonClick -> {
                // A safe cast plus return: while the state is still `Initial`, the click has no
                // effect.
                val currentState = _state.value as? LocationVMState.Content ?: return
                _state.update {
                    currentState.copy(
                        locationSendingEnabled = !currentState.locationSendingEnabled
                    )
                }
                handleChanges()
                // Passes the value from before the toggle. If sending was on and is now switched
                // off, `changeLocationRequired` is true and the alarm is stopped. If it was off
                // and is now on, nothing is stopped and `onChangeSettings` goes on to
                // `startAlarm`.
                onChangeSettings(currentState.locationSendingEnabled)
            }

            is LocationScreenIntent.OnIntervalDropdownClick -> {
                val currentState = _state.value as? LocationVMState.Content ?: return
                _state.update { currentState.copy(currentInterval = intent.interval) }
                handleChanges()
                onChangeSettings()
            }

            LocationScreenIntent.OnWorkIntervalButtonClick -> {
                val currentState = _state.value as? LocationVMState.Content ?: return
                _state.update {
                    currentState.copy(
                        isTimeIntervalSelected = !currentState.isTimeIntervalSelected
                    )
                }
                handleChanges()
                onChangeSettings()
            }

            is LocationScreenIntent.OnStartDiapasonDropdownClick -> {
                val currentState = _state.value as? LocationVMState.Content ?: return
                _state.update {
                    currentState.copy(
                        currentStartDiapasonTime = intent.timeHours
                    )
                }
                handleChanges()
                onChangeSettings()
            }

            is LocationScreenIntent.OnEndDiapasonDropdownClick -> {
                val currentState = _state.value as? LocationVMState.Content ?: return
                _state.update {
                    currentState.copy(
                        currentEndDiapasonTime = intent.timeHours
                    )
                }
                handleChanges()
                onChangeSettings()
            }
        }
    }

    /**
     * Runs after each intent: it exits unless `handleChanges` flagged a difference, then either
     * starts the alarm or records the disabled settings.
     */
    private fun onChangeSettings(changeLocationRequired: Boolean = false) {
        if (!hasChanges.value) return
        val currentState = _state.value as? LocationVMState.Content ?: return
        hasChanges.update { false }

        if (changeLocationRequired) {
            stopAlarm()
        }
        if (currentState.locationSendingEnabled) {
            // `isRestart` is the saved on/off flag. With sending already on before this change,
            // the running alarm is restarted with the new preferences; otherwise a fresh alarm is
            // set.
            startAlarm(currentState.isTimeIntervalSelected, lastSavedSettings.isLocationSendingOn)
        } else if (!currentState.locationSendingEnabled) {
            // Turning sending off only updates the in-memory baseline. Cancelling and persisting
            // `Disabled` happen in `stopAlarm`, reached only from the location button path.
            saveLastChosenPrefs(
                isLocationSendingOn = false,
                interval = currentState.currentInterval,
                isCustomDiapasonSelected = currentState.isTimeIntervalSelected,
                startDiapason = currentState.currentStartDiapasonTime,
                endDiapason = currentState.currentEndDiapasonTime,
            )
        }
    }

    /**
     * Sets `hasChanges` inside a `viewModelScope` coroutine. `onChangeSettings`, called right
     * after, acts only once the flag reads true.
     */
    private fun handleChanges() {
        with(state.value as? LocationVMState.Content ?: return) {
            viewModelScope.launch {
                // The first mismatch sets the flag; only when all five fields equal the saved ones
                // is it cleared. Example: saved interval "15 min" and current "30 min", other
                // fields equal, gives true.
                when {
                    lastSavedSettings.isLocationSendingOn != locationSendingEnabled -> hasChanges.update { true }

                    lastSavedSettings.startValue != currentStartDiapasonTime -> hasChanges.update { true }

                    lastSavedSettings.endValue != currentEndDiapasonTime -> hasChanges.update { true }

                    lastSavedSettings.interval != currentInterval -> hasChanges.update { true }

                    lastSavedSettings.isCustomDiapasonSelected != isTimeIntervalSelected -> hasChanges.update { true }

                    else -> hasChanges.update { false }
                }
            }
        }
    }

    /**
     * Splits `AlarmInfo` updates: an enabled alarm fills the state from the alarm data, and a
     * disabled alarm reloads stored settings.
     */
    private fun handleAlarmState(alarmState: AlarmState) {
        when (alarmState) {
            is AlarmState.Enabled -> showEnabledState(alarmState)
            AlarmState.Disabled -> showDisabledState()
        }
    }

    /**
     * From `Initial` it builds a new `Content`. From `Content` it copies, so any field not listed
     * keeps its value. For any other state nothing changes.
     */
    private fun showEnabledState(alarmState: AlarmState.Enabled) {
        val currentState = _state.value

        when {
            currentState == LocationVMState.Initial -> {
                val currentInterval =
                    findDescriptionByIntervalUseCase.invoke(alarmState.currentInterval)

                _state.update {
                    LocationVMState.Content(
                        locationSendingEnabled = true,
                        currentInterval = currentInterval,
                        nextLocationTime = alarmState.nextSendTime,
                        isLoading = alarmState.isServiceWorking,
                        previousLocationTime = alarmState.lastSendTime?.replace(",", ""),
                        previousSendResult = alarmState.lastSendResult,
                        isTimeIntervalSelected = alarmState.isCustomIntervalSelected,
                        currentStartDiapasonTime = alarmState.startIntervalTime ?: "08:00",
                        currentEndDiapasonTime = alarmState.endIntervalTime ?: "18:00",
                    )
                }
            }

            currentState is LocationVMState.Content -> {
                val currentInterval =
                    findDescriptionByIntervalUseCase.invoke(alarmState.currentInterval)

                _state.update {
                    currentState.copy(
                        locationSendingEnabled = true,
                        currentInterval = currentInterval,
                        nextLocationTime = alarmState.nextSendTime,
                        isLoading = alarmState.isServiceWorking,
                        previousLocationTime = alarmState.lastSendTime?.replace(",", ""),
                        previousSendResult = alarmState.lastSendResult,
                        isTimeIntervalSelected = alarmState.isCustomIntervalSelected,
                        currentStartDiapasonTime = alarmState.startIntervalTime ?: "08:00",
                        currentEndDiapasonTime = alarmState.endIntervalTime ?: "18:00",
                    )
                }
            }
        }
    }

    /**
     * Replaces the whole state, so the send times and result from an earlier enabled state are
     * cleared. The custom range flag is forced to false whatever was stored, while the range
     * bounds come from the stored settings.
     */
    private fun showDisabledState() {
        viewModelScope.launch {
            // Each `async` is awaited at once, so the settings read and then the interval text
            // read run one after the other.
            val timeDiapasonInfo = viewModelScope.async { getLastSettingsUseCase.invoke() }.await()
            _state.update {
                val lastAlarmInterval = viewModelScope.async { getLastAlarmIntervalTextUseCase.invoke() }.await()
                LocationVMState.Content(
                    locationSendingEnabled = false,
                    currentInterval = lastAlarmInterval,
                    nextLocationTime = null,
                    isLoading = false,
                    previousLocationTime = null,
                    previousSendResult = null,
                    isTimeIntervalSelected = false,
                    currentStartDiapasonTime = timeDiapasonInfo.startValue,
                    currentEndDiapasonTime = timeDiapasonInfo.endValue,
                )
            }
        }
    }

    /**
     * `checkLocationAvailability` returns a Kotlin `Result`. On success, the current choices
     * become the new baseline, the alarm is restarted or set, and `Enabled` settings are
     * persisted. On failure, the toggle is reverted and an error toast is sent.
     */
    private fun startAlarm(isCustomDiapasonSelected: Boolean, isRestart: Boolean) {
        checker.checkLocationAvailability().apply {
            if (isSuccess) {
                // `apply` is inline, so this `return` leaves `startAlarm` itself and skips every
                // step below.
                val currentState = _state.value as? LocationVMState.Content ?: return

                // Stored before scheduling so the next `handleChanges` compares against what is
                // being applied now.
                saveLastChosenPrefs(
                    isLocationSendingOn = currentState.locationSendingEnabled,
                    interval = currentState.currentInterval,
                    isCustomDiapasonSelected = currentState.isTimeIntervalSelected,
                    startDiapason = currentState.currentStartDiapasonTime,
                    endDiapason = currentState.currentEndDiapasonTime,
                )

                // Converts the description text back into the numeric interval that the alarm use
                // cases expect.
                val minutes = findIntervalByDescriptionUseCase.invoke(currentState.currentInterval)


                if (isRestart) {
                    restartAlarmWithNewPrefsUseCase.invoke(
                        newInterval = minutes,
                        startDiapasonTime = if (currentState.isTimeIntervalSelected) {
                            currentState.currentStartDiapasonTime
                        } else {
                            null
                        },
                        endDiapasonTime = if (currentState.isTimeIntervalSelected) {
                            currentState.currentEndDiapasonTime
                        } else {
                            null
                        }
                    )
                } else if (!isRestart) {
                    // The caller passes `isTimeIntervalSelected` here. Example: true with bounds
                    // 09:00 and 17:00 calls `setAlarmWithRangeUseCase` with those bounds.
                    if (isCustomDiapasonSelected) {
                        setAlarmWithRangeUseCase.invoke(
                            interval = minutes,
                            startDiapasonTime = currentState.currentStartDiapasonTime,
                            endDiapasonTime = currentState.currentEndDiapasonTime,
                        )
                    } else {
                        setAlarmUseCase.invoke(interval = minutes)
                    }
                }

                // The interval number is passed as `intervalMillis`. The range bounds are
                // persisted even when no custom range is selected.
                saveAlarmSettingsUseCase.invoke(
                    savingState = SavingState.Enabled(
                        intervalMillis = minutes,
                        isCustomDiapasonSelected = isCustomDiapasonSelected,
                        startDiapasonValue = currentState.currentStartDiapasonTime,
                        endDiapasonValue = currentState.currentEndDiapasonTime
                    )
                )
            }
            if (isFailure) {
                // Restores the on/off flag from the baseline, so a failed enable leaves the toggle
                // at its saved position. Any state other than `Content` is kept as is.
                _state.update { current ->
                    (current as? LocationVMState.Content)?.copy(
                        locationSendingEnabled = lastSavedSettings.isLocationSendingOn
                    ) ?: current
                }
                // A toast is sent only when the failure carries an exception.
                exceptionOrNull()?.let {
                    sendShowToastAction(getErrorMessage(it))
                }
            }
        }
    }

    /**
     * Cancels the scheduled alarm and then persists `Disabled`, in that order. It is called only
     * when sending was on before a toggle.
     */
    private fun stopAlarm() {
        cancelCurrentAlarmUseCase.invoke()
        saveAlarmSettingsUseCase.invoke(SavingState.Disabled)
    }

    /**
     * Only replaces the in-memory baseline used by `handleChanges`. Persisting is left to
     * `saveAlarmSettingsUseCase`.
     */
    private fun saveLastChosenPrefs(
        isLocationSendingOn: Boolean,
        interval: String,
        isCustomDiapasonSelected: Boolean,
        startDiapason: String,
        endDiapason: String
    ) {
        lastSavedSettings =
            DisplayedAlarmSettingsDto(
                isLocationSendingOn = isLocationSendingOn,
                interval = interval,
                isCustomDiapasonSelected = isCustomDiapasonSelected,
                startValue = startDiapason,
                endValue = endDiapason,
            )
    }


    private fun sendShowToastAction(message: String) {
        // Launched because `send` on a rendezvous channel suspends until the screen collects the
        // action.
        viewModelScope.launch {
            val currentAction = ViewAction.ShowToast(message)
            _action.send(currentAction)
        }
    }
}
