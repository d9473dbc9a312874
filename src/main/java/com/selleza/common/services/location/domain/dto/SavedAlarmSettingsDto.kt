/*
 * Alarm settings as stored, with the interval held as a number.
 */
package com.selleza.common.services.location.domain.dto

data class SavedAlarmSettingsDto(
    val isLocationSendingOn: Boolean,
    val interval: Long,
    val isCustomDiapasonSelected: Boolean,
    val startValue: String,
    val endValue: String,
)
