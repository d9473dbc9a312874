/*
 * Persists the progress and outcome of synchronization runs, plus two sync settings, in a
 * Preferences DataStore and exposes them as one StateFlow of LastSyncInfo. Callers mark a run with
 * setLastSyncStartDate, then make any number of setLastSyncContinueStatus calls, and end it with
 * setLastSyncFinishSuccess or setLastSyncError. Each of these writes in one edit transaction and
 * prepends a timestamped line to a bounded history string. Every write reaches lastSyncInfo
 * through dataStore.data, which re-maps the whole preference set on each change. clearSyncStatus
 * wipes every key carrying the sync prefix, the settings included.
 */
package com.selleza.indorcurator.store.preferences.sync

import android.annotation.SuppressLint
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * The DataStore may hold other keys; only those built in PreferencesKeys are read, but
 * clearSyncStatus removes keys by name substring.
 */
class SyncDataStore(
    private val dataStore: DataStore<Preferences>,
    scope: CoroutineScope,
) {
    /**
     * Started eagerly in the given scope, so it holds null until the first preferences snapshot is
     * mapped. Absent keys fall back to false, 0 or an empty string. A failure while reading or
     * mapping is logged and replaced by a default LastSyncInfo().
     */
    val lastSyncInfo: StateFlow<LastSyncInfo?> = dataStore.data
        .map { pref ->
            val lastSyncStartDate = pref[PreferencesKeys.FIELD_LAST_SYNC_START_DATE]
            val lastSyncFinishDate = pref[PreferencesKeys.FIELD_LAST_SYNC_END_DATE]
            val lastSyncSuccess = pref[PreferencesKeys.FIELD_SYNC_STATUS]
            val syncError = pref[PreferencesKeys.FIELD_SYNC_ERROR]
            val scenarioName = pref[PreferencesKeys.FIELD_SCENARIO_NAME]
            val lastScenarioId = pref[PreferencesKeys.FIELD_SCENARIO_ID]
            val lastStep = pref[PreferencesKeys.FIELD_LAST_STEP]
            val lastEntity = pref[PreferencesKeys.FIELD_LAST_ENTITY]
            val hasPrimarySyncSucceed = pref[PreferencesKeys.FIELD_HAS_PRIMARY_SYNC_SUCCEED]
            val syncHistory = pref[PreferencesKeys.FIELD_SYNC_HISTORY]
            val requiresBatteryNotLow = pref[PreferencesKeys.REQUIRES_BATTERY_NOT_LOW]
            val timeBetweenSynchronisationDataString = pref[PreferencesKeys.FIELD_PERIOD_BETWEEN_SYNCHRONIZATIONS]
            // The period is stored by enum name, and a missing value means FIFTEEN_MINUTES. A name
            // that matches no AvailablePeriod constant makes valueOf throw, which sends the flow
            // into the catch below.
            var timeBetweenSynchronization = if (timeBetweenSynchronisationDataString != null){
                AvailablePeriod.valueOf(timeBetweenSynchronisationDataString)
            } else AvailablePeriod.FIFTEEN_MINUTES
            LastSyncInfo(
                startDate = lastSyncStartDate?.let { Date(it) },
                finishDate = lastSyncFinishDate?.let { Date(it) },
                isSuccess = lastSyncSuccess ?: false,
                errorMsg = syncError,
                scenarioName = scenarioName,
                hasPrimarySyncSucceed = hasPrimarySyncSucceed ?: false,
                scenarioId = lastScenarioId ?: 0,
                lastStep = lastStep ?: 0,
                lastSuccessEntityCode = lastEntity ?: 0,
                syncHistory = syncHistory ?: "",
                requiresBatteryNotLow = requiresBatteryNotLow ?: false,
                period = timeBetweenSynchronization
            )
        }
        .catch {
            Log.e(TAG, "lastSyncInfo ERROR", it)
            emit(LastSyncInfo())
        }
        .onEach {
            Log.i(TAG, "lastSyncInfo = $it")
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Marks the run as failed in advance, with status false, a preset error message and the end
     * date equal to the start. A run that dies before setLastSyncFinishSuccess or setLastSyncError
     * therefore already reads as interrupted. The step restarts at 1, and the removed last entity
     * reads back as 0.
     */
    suspend fun setLastSyncStartDate(scenarioId: Int, scenarioName: String) {
        Log.i(TAG, "saveLastSyncStartDate(scenario = '$scenarioName')")
        val newEvent = timedEventDesc("start($scenarioName)")
        dataStore.edit {
            it[PreferencesKeys.FIELD_LAST_SYNC_START_DATE] = Date().time
            it[PreferencesKeys.FIELD_LAST_SYNC_END_DATE] = Date().time
            it[PreferencesKeys.FIELD_SYNC_STATUS] = false
            it[PreferencesKeys.FIELD_SYNC_ERROR] = "Синхронизация началась, но неожиданно прервалась."
            it[PreferencesKeys.FIELD_SCENARIO_ID] = scenarioId
            it[PreferencesKeys.FIELD_SCENARIO_NAME] = scenarioName
            it[PreferencesKeys.FIELD_LAST_STEP] = 1
            it.remove(PreferencesKeys.FIELD_LAST_ENTITY)
            it[PreferencesKeys.FIELD_SYNC_HISTORY] = addToHistory(newEvent, it[PreferencesKeys.FIELD_SYNC_HISTORY])
        }
    }

    /**
     * Only moves the end date, scenario and step forward. Status and error stay as the start left
     * them, so an interrupted run still shows the preset error.
     */
    suspend fun setLastSyncContinueStatus(scenarioId: Int, scenarioName: String, step: Int) {
        Log.i(TAG, "setLastSyncContinueStatus(scenario = '$scenarioName', step = $step)")
        val newEvent = timedEventDesc("continue($scenarioName, $step)")
        dataStore.edit {
            it[PreferencesKeys.FIELD_LAST_SYNC_END_DATE] = Date().time
            it[PreferencesKeys.FIELD_SCENARIO_ID] = scenarioId
            it[PreferencesKeys.FIELD_SCENARIO_NAME] = scenarioName
            it[PreferencesKeys.FIELD_LAST_STEP] = step
            it[PreferencesKeys.FIELD_SYNC_HISTORY] = addToHistory(newEvent, it[PreferencesKeys.FIELD_SYNC_HISTORY])
        }
    }

    /**
     * Sets the error to an empty string rather than removing it. Also sets the primary-sync flag,
     * which only clearSyncStatus resets.
     */
    suspend fun setLastSyncFinishSuccess() {
        Log.i(TAG, "setLastSyncFinishSuccess()")
        val newEvent = timedEventDesc("SUCCESS")
        dataStore.edit {
            it[PreferencesKeys.FIELD_LAST_SYNC_END_DATE] = Date().time
            it[PreferencesKeys.FIELD_SYNC_STATUS] = true
            it[PreferencesKeys.FIELD_SYNC_ERROR] = ""
            it[PreferencesKeys.FIELD_HAS_PRIMARY_SYNC_SUCCEED] = true
            it[PreferencesKeys.FIELD_SYNC_HISTORY] = addToHistory(newEvent, it[PreferencesKeys.FIELD_SYNC_HISTORY])
        }
    }

    /**
     * The message also goes into the history, where a '|' inside it would be read back as an entry
     * separator.
     */
    suspend fun setLastSyncError(errorMsg: String) {
        Log.i(TAG, "setLastSyncError($errorMsg)")
        val newEvent = timedEventDesc("ERROR: $errorMsg")
        dataStore.edit {
            it[PreferencesKeys.FIELD_LAST_SYNC_END_DATE] = Date().time
            it[PreferencesKeys.FIELD_SYNC_STATUS] = false
            it[PreferencesKeys.FIELD_SYNC_ERROR] = errorMsg
            it[PreferencesKeys.FIELD_SYNC_HISTORY] = addToHistory(newEvent, it[PreferencesKeys.FIELD_SYNC_HISTORY])
        }
    }

    /**
     * Copies the current preferences, collects the matching keys into a separate list, then
     * removes them from the copy. Every key in PreferencesKeys contains 'sync.', so the battery
     * and period settings are cleared too and read back as false and FIFTEEN_MINUTES.
     */
    suspend fun clearSyncStatus() {
        dataStore.updateData { pref ->
            val newPref =  pref.toMutablePreferences()
            newPref.asMap()
                .keys.filter { it.name.contains(PreferencesKeys.PREFERENCE_SYNC) }
                .forEach {
                    newPref.remove(it)
                }
            newPref.toPreferences()
        }
    }

    suspend fun setRequiresBatteryNotLow(checkBoxValue: Boolean)
    {
        dataStore.edit{
            it[PreferencesKeys.REQUIRES_BATTERY_NOT_LOW] = checkBoxValue
        }
    }

    /**
     * Saves the enum name, which lastSyncInfo turns back into a constant with valueOf, so renaming
     * a constant leaves earlier stored values unreadable.
     */
    suspend fun setTimeInMinutesBetweenSynchronizations(period: AvailablePeriod){
        dataStore.edit {
            it[PreferencesKeys.FIELD_PERIOD_BETWEEN_SYNCHRONIZATIONS] = period.name
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun timedEventDesc(msg: String): String {
        // Built per call with the default locale and time zone. The result is a minute-precision
        // date-time, a colon, then msg.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val ds = sdf.format(Date())
        return "$ds: $msg"
    }

    // History is kept as '|'-separated entries, newest first.
    private fun addToHistory(newEvent: String, history: String?): String {
        // Builds on the history passed in, read inside the edit. While that value is null, the
        // history becomes just the new event.
        val prevHistory = history?.split("|")?.toMutableList() ?: return newEvent
        val maxHistoryLines = 50
        // Trims to 50 entries before prepending, so a stored history holds at most 51. For
        // example, with 51 stored, index 50 is dropped and the new event brings the count back to
        // 51.
        while (prevHistory.size > maxHistoryLines) {
            prevHistory.removeAt(maxHistoryLines)
        }
        prevHistory.add(0, newEvent)
        return prevHistory.joinToString("|")
    }

    companion object {
        private val TAG = SyncDataStore::class.java.name
    }

    private object PreferencesKeys {
        /**
         * clearSyncStatus matches this with contains, so any key whose name holds 'sync.' anywhere
         * is removed.
         */
        const val PREFERENCE_SYNC = "sync."
        val FIELD_HAS_PRIMARY_SYNC_SUCCEED =
            booleanPreferencesKey("sync.HAS_PRIMARY_SYNC_SUCCEED")

        val REQUIRES_BATTERY_NOT_LOW =
            booleanPreferencesKey("sync.REQUIRES_BATTERY_NOT_LOW")

        /**
         * The key name speaks of minutes, but the stored value is an AvailablePeriod name.
         */
        val FIELD_PERIOD_BETWEEN_SYNCHRONIZATIONS =
            stringPreferencesKey("sync.FIELD_MINUTES_BETWEEN_PERIODIC_SYNCHRONIZATIONS")

        val FIELD_LAST_SYNC_START_DATE =
            longPreferencesKey("${PREFERENCE_SYNC}LAST_SYNC_START_DATE")

        val FIELD_LAST_SYNC_END_DATE =
            longPreferencesKey("${PREFERENCE_SYNC}LAST_SYNC_END_DATE")

        val FIELD_SYNC_STATUS =
            booleanPreferencesKey("${PREFERENCE_SYNC}SYNC_STATUS")

        val FIELD_SYNC_ERROR =
            stringPreferencesKey("${PREFERENCE_SYNC}SYNC_ERROR")

        val FIELD_SCENARIO_NAME =
            stringPreferencesKey("${PREFERENCE_SYNC}SCENARIO_NAME")

        val FIELD_SCENARIO_ID =
            intPreferencesKey("${PREFERENCE_SYNC}SCENARIO_ID")

        val FIELD_LAST_STEP =
            intPreferencesKey("${PREFERENCE_SYNC}LAST_STEP")

        val FIELD_LAST_ENTITY =
            intPreferencesKey("${PREFERENCE_SYNC}LAST_ENTITY")

        val FIELD_SYNC_HISTORY =
            stringPreferencesKey("${PREFERENCE_SYNC}SYNC_HISTORY")
    }
}
