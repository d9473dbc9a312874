/*
 * Persists and reads the location-sending alarm settings in a DataStore of AlarmPreferences. Save
 * calls launch the update on the repository's own scope and return before it is written. Reads
 * take the first value of the data flow. getLastSettings gathers the fields into one
 * SavedAlarmSettingsDto and falls back to fixed defaults.
 */
package com.selleza.common.services.location.data.repository

import androidx.datastore.core.DataStore
import com.selleza.common.services.location.domain.dto.SavedAlarmSettingsDto
import com.selleza.common.services.location.domain.dto.SendingIntervals
import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import com.selleza.indorcurator.AlarmPreferences
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class AlarmSettingsRepositoryImpl(
    private val dataStore: DataStore<AlarmPreferences>,
) : AlarmSettingsRepository {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later saves and reads
     * can still run on it.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * A null start or end value leaves the stored value as it is, so only non-null arguments
     * replace the saved times.
     */
    override fun saveEnabledState(interval: Long, isCustomDiapasonSelected: Boolean, startDiapasonValue: String?, endDiapasonValue: String?) {
        scope.launch {
            dataStore.updateData {
                it.toBuilder().setIsLocationSendingOn(true)
                    .setCurrentInterval(interval)
                    .setIsCustomIntervalSelected(isCustomDiapasonSelected)
                    .apply { startDiapasonValue?.let { startDiapasonValue -> setStartDiapasonValue(startDiapasonValue)} }
                    .apply { endDiapasonValue?.let { endDiapasonValue -> setEndDiapasonValue(endDiapasonValue)} }
                    .build()
            }
        }
    }

    /**
     * Only the on flag and the custom flag are reset; the interval and the two times stay stored.
     */
    override fun saveDisabledState() {
        scope.launch {
            dataStore.updateData {
                it.toBuilder().setIsLocationSendingOn(false)
                    .setIsCustomIntervalSelected(false).build()
            }
        }
    }

    override suspend fun getLastSavedInterval(): Long? {
        return dataStore.data.firstOrNull()?.currentInterval
    }

    override suspend fun isLocationSendingOn(): Boolean {
        return dataStore.data.firstOrNull()?.isLocationSendingOn ?: false
    }

    private suspend fun isCustomDiapasonSelected(): Boolean {
        return dataStore.data.firstOrNull()?.isCustomIntervalSelected ?: false
    }

    override suspend fun getLastSettings(): SavedAlarmSettingsDto {
        var result: SavedAlarmSettingsDto? = null
        // The empty handler swallows a failure in the reads, and join still returns normally,
        // leaving result null.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val isEnabled = isLocationSendingOn()
            val intervalDeferred = async { getLastSavedInterval() }
            val isCustomDiapasonDeferred = async { isCustomDiapasonSelected() }
            val startDiapasonDeferred = async { dataStore.data.firstOrNull()?.startDiapasonValue }
            val endDiapasonDeferred = async { dataStore.data.firstOrNull()?.endDiapasonValue }

            // A missing interval becomes FifteenMinutes, and missing times become "08:00" and
            // "18:00".
            val interval = intervalDeferred.await() ?: SendingIntervals.FifteenMinutes.valueInMillis
            val isDiapasonCustomSelected = isCustomDiapasonDeferred.await()
            val startDiapason = startDiapasonDeferred.await() ?: "08:00"
            val endDiapason = endDiapasonDeferred.await() ?: "18:00"

            result = SavedAlarmSettingsDto(
                isEnabled,
                interval,
                isDiapasonCustomSelected,
                startDiapason,
                endDiapason
            )
        }.join()

        // This is reached when the launched reads failed; it returns the defaults with sending off
        // and no custom range.
        return result ?: SavedAlarmSettingsDto(
            false,
            SendingIntervals.FifteenMinutes.valueInMillis,
            false,
            "08:00",
            "18:00"
        )
    }
}
