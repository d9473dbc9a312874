/*
 * Schedules the repeating alarm through AlarmScheduler with an interval and optional start and end
 * range strings. Both strings default to null when omitted, which ResumeLocationSendingUseCase
 * relies on.
 */
package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler

class SetAlarmWithRangeUseCase(
    private val alarmScheduler: AlarmScheduler
) {
    operator fun invoke(
        interval: Long,
        startDiapasonTime: String? = null,
        endDiapasonTime: String? = null

    ) {
        alarmScheduler.set(
            intervalMillis = interval, startDiapasonTime = startDiapasonTime,
            endDiapasonTime = endDiapasonTime
        )
    }
}
