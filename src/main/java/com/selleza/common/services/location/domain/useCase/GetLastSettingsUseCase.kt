package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.dto.SavedAlarmSettingsDto
import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository

class GetLastSettingsUseCase(
    private val alarmSettingsRepository: AlarmSettingsRepository
) {
    suspend operator fun invoke(): SavedAlarmSettingsDto = alarmSettingsRepository.getLastSettings()
}
