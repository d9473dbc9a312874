package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler

class CancelCurrentAlarmUseCase(
    private val alarmScheduler: AlarmScheduler
) {
    operator fun invoke() {
        alarmScheduler.cancel()
    }
}
