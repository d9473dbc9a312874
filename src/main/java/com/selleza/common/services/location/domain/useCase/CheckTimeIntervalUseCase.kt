package com.selleza.common.services.location.domain.useCase

import java.time.LocalTime

class CheckTimeIntervalUseCase {
    /**
     * Whether time lies in [start, end]; a range whose end is before its start runs over midnight.
     * A missing bound puts no limit.
     */
    operator fun invoke(start: LocalTime?, end: LocalTime?, time: LocalTime = LocalTime.now()): Boolean {
        if (start == null || end == null) return true
        return if (start <= end) time in start..end else time >= start || time <= end
    }
}
