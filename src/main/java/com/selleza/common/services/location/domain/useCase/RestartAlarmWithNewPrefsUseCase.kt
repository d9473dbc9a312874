package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler

class RestartAlarmWithNewPrefsUseCase(
    private val alarmScheduler: AlarmScheduler
) {
    operator fun invoke(newInterval: Long, startDiapasonTime: String?, endDiapasonTime: String?) {
        alarmScheduler.restartAlarm(newInterval, startDiapasonTime, endDiapasonTime)
    }
}
