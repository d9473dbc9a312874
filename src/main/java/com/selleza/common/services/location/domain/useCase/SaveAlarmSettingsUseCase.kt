/*
 * Persists the user's alarm choice by turning a SavingState into one of two repository writes.
 * Enabled carries the interval in milliseconds, the custom-range flag and optional start and end
 * strings. Disabled stores only the off state. The private helpers forward named arguments
 * unchanged to AlarmSettingsRepository, whose saved values ResumeLocationSendingUseCase later
 * reads back.
 */
package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.dto.SavingState
import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository

class SaveAlarmSettingsUseCase(
    private val alarmSettingsRepository: AlarmSettingsRepository
) {
    operator fun invoke(savingState: SavingState) {
        when (savingState) {
            is SavingState.Enabled -> {
                // The start and end values may be null. They are passed through as they are, so
                // the repository decides how a missing bound is stored.
                saveEnabledState(
                    intervalMillis = savingState.intervalMillis,
                    isCustomDiapasonSelected = savingState.isCustomDiapasonSelected,
                    startDiapason = savingState.startDiapasonValue,
                    endDiapason = savingState.endDiapasonValue
                )
            }

            SavingState.Disabled -> saveDisabledState()
        }
    }

    private fun saveEnabledState(
        intervalMillis: Long,
        isCustomDiapasonSelected: Boolean,
        startDiapason: String?,
        endDiapason: String?
    ) {
        alarmSettingsRepository.saveEnabledState(
            intervalMillis = intervalMillis,
            isCustomDiapasonSelected = isCustomDiapasonSelected,
            startDiapason = startDiapason,
            endDiapason = endDiapason
        )
    }

    private fun saveDisabledState() {
        alarmSettingsRepository.saveDisabledState()
    }
}
