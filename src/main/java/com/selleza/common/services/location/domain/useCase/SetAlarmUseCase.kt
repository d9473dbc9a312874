/*
 * Schedules the repeating alarm with only an interval, passing null explicitly for both range
 * bounds to AlarmScheduler.set.
 */
package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler

class SetAlarmUseCase(
    private val alarmScheduler: AlarmScheduler
) {
    operator fun invoke(interval: Long) {
        alarmScheduler.set(interval, startDiapasonTime = null, endDiapasonTime = null)
    }
}
