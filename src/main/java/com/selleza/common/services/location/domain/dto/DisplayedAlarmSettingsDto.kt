/*
 * Alarm settings shaped for display, with the interval held as text.
 */
package com.selleza.common.services.location.domain.dto

data class DisplayedAlarmSettingsDto(
    val isLocationSendingOn: Boolean,
    val interval: String,
    val isCustomDiapasonSelected: Boolean,
    val startValue: String,
    val endValue: String,
)
