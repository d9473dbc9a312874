/*
 * Keeps one process-wide alarm status as a StateFlow, either Disabled or Enabled with the
 * interval, next and last send times, last send result, a service-running flag and an optional
 * custom time window. Each setter reads the current value. If it is Enabled, the setter copies it
 * with its field changed; if it is Disabled, the setter starts from a default Enabled, so any
 * setter call switches the alarm on. setDisabledState drops every stored field at once. Readers
 * such as AlarmReceiver take alarmState.value as a snapshot.
 */
package com.selleza.common.services.location.domain.alarmManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

//Возможно лучше использовать Flow и на него подписываться в Service
object AlarmInfo {

    /**
     * The backing flow starts as Disabled; outside code sees only the read-only alarmState view,
     * so every change goes through these functions.
     */
    private val _alarmState : MutableStateFlow<AlarmState> = MutableStateFlow(AlarmState.Disabled)
    val alarmState : StateFlow<AlarmState> = _alarmState.asStateFlow()

    fun setCurrentInterval(interval: Long) {
        val currentState = _alarmState.value
        // Example: from Disabled, setCurrentInterval(60000) gives Enabled(currentInterval = 60000)
        // with every other field at its default.
        if (currentState is AlarmState.Enabled) {
            // update may rerun the lambda if another thread changed the value, and the as?
            // fallback keeps it working even if the state became Disabled after the check.
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(currentInterval = interval) }
        } else if (currentState == AlarmState.Disabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(currentInterval = interval) }
        }
    }
    fun setNextSendTime(time: String?) {
        val currentState = _alarmState.value
        if (currentState is AlarmState.Enabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(nextSendTime = time) }
        } else if (currentState == AlarmState.Disabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(nextSendTime = time) }
        }
    }

    fun changeServiceState(isWorking: Boolean) {

        val currentState = _alarmState.value

        if (currentState is AlarmState.Enabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(isServiceWorking = isWorking) }
        } else if (currentState == AlarmState.Disabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(isServiceWorking = isWorking) }
        }
    }

    fun setLastSendTime(time: String) {
        val currentState = _alarmState.value

        if (currentState is AlarmState.Enabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(lastSendTime = time) }
        } else if (currentState == AlarmState.Disabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(lastSendTime = time) }
        }
    }

    /**
     * lastSendResult stays null until the first call, so readers can tell "never sent" apart from
     * a failed Result.
     */
    fun setLastSendResult(result: Result<Unit>) {
        val currentState = _alarmState.value

        if (currentState is AlarmState.Enabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(lastSendResult = result) }
        } else if (currentState == AlarmState.Disabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(lastSendResult = result) }
        }
    }

    /**
     * This replaces the whole state, so a later setter rebuilds Enabled from defaults and earlier
     * values such as lastSendTime are gone.
     */
    fun setDisabledState() {
        _alarmState.update { AlarmState.Disabled }
    }

    /**
     * The bounds are stored as given with no format check; AlarmReceiver parses them later.
     */
    fun setPreferredTimeInterval(start: String, end: String){
        val currentState = _alarmState.value

        if (currentState is AlarmState.Enabled) {
            // The flag and both bounds change in one copy, so a reader never sees the flag set
            // without its bounds.
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(isCustomIntervalSelected = true, startIntervalTime = start, endIntervalTime = end) }
        } else if (currentState == AlarmState.Disabled) {
            _alarmState.update { (it as? AlarmState.Enabled ?: AlarmState.Enabled()).copy(isCustomIntervalSelected = true, startIntervalTime = start, endIntervalTime = end) }
        }
    }

    fun clearCustomTimeInterval() {
        val currentState = _alarmState.value

        // Unlike the other setters, this does nothing from Disabled, so clearing the window never
        // switches the alarm on.
        if (currentState is AlarmState.Enabled) {
            // The else branch keeps a concurrent switch to Disabled intact instead of reviving
            // Enabled.
            _alarmState.update { if (it is AlarmState.Enabled) it.copy(isCustomIntervalSelected = false, startIntervalTime = null, endIntervalTime = null) else it }
        }
    }

    sealed class AlarmState {
        object Disabled : AlarmState()
        /**
         * All-null or false defaults are what each setter starts from when leaving Disabled.
         */
        data class Enabled(
            val currentInterval: Long? = null,
            val nextSendTime: String? = null,
            val isServiceWorking: Boolean = false,
            val lastSendTime: String? = null,
            val lastSendResult: Result<Unit>? = null,
            val isCustomIntervalSelected: Boolean = false,
            val startIntervalTime: String? = null,
            val endIntervalTime: String? = null
        ) : AlarmState()
    }
}
