package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository

class GetLastAlarmIntervalTextUseCase(
    private val alarmSettingsRepository: AlarmSettingsRepository
) {
    suspend operator fun invoke(): String =
        FindDescriptionByIntervalUseCase().invoke(alarmSettingsRepository.getLastSavedInterval())
}
