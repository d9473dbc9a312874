package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.dto.SendingIntervals

class FindDescriptionByIntervalUseCase {
    /**
     * The text of the interval with this value in milliseconds; an unknown or missing one shows as
     * the first interval.
     */
    operator fun invoke(interval: Long?): String =
        (SendingIntervals.entries.firstOrNull { it.valueInMillis == interval } ?: SendingIntervals.FifteenMinutes).text
}
