package com.selleza.common.services.location.domain.dto

/**
 * What SaveAlarmSettingsUseCase writes: sending on with its interval and range, or off.
 */
sealed class SavingState {
    data class Enabled(
        val intervalMillis: Long,
        val isCustomDiapasonSelected: Boolean,
        val startDiapasonValue: String?,
        val endDiapasonValue: String?,
    ) : SavingState()

    object Disabled : SavingState()
}
