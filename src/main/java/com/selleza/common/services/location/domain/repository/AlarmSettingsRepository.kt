package com.selleza.common.services.location.domain.repository

import com.selleza.common.services.location.domain.dto.SavedAlarmSettingsDto

/**
 * The stored location-sending settings (on/off, interval in milliseconds, custom time range).
 */
interface AlarmSettingsRepository {
    fun saveEnabledState(intervalMillis: Long, isCustomDiapasonSelected: Boolean, startDiapason: String?, endDiapason: String?)
    fun saveDisabledState()
    suspend fun getLastSavedInterval(): Long?
    suspend fun isLocationSendingOn(): Boolean
    suspend fun getLastSettings(): SavedAlarmSettingsDto
}
