package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.dto.SendingIntervals

class FindIntervalByDescriptionUseCase {
    /**
     * The value in milliseconds of the interval shown under this text; unknown text gives the first
     * interval.
     */
    operator fun invoke(description: String?): Long =
        (SendingIntervals.entries.firstOrNull { it.text == description } ?: SendingIntervals.FifteenMinutes).valueInMillis
}
