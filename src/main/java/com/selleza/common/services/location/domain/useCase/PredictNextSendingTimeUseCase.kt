package com.selleza.common.services.location.domain.useCase

import com.selleza.indorcurator.utils.unixToFormattedString
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class PredictNextSendingTimeUseCase(
    private val checkTimeIntervalUseCase: CheckTimeIntervalUseCase
) {
    /**
     * The first alarm after now that falls in the preferred range: now + interval, stepping by the
     * interval until it is in range (at most one day ahead).
     */
    operator fun invoke(
        currentIntervalMillis: Long,
        preferredStartTime: LocalTime?,
        preferredEndTime: LocalTime?,
        now: Long = System.currentTimeMillis(),
    ): String {
        var next = now + currentIntervalMillis
        while (next - now <= DAY_MILLIS &&
            !checkTimeIntervalUseCase(preferredStartTime, preferredEndTime, localTime(next))
        ) {
            next += currentIntervalMillis
        }
        return unixToFormattedString(next)
    }

    private fun localTime(millis: Long): LocalTime =
        LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toLocalTime()

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60_000L
    }
}
