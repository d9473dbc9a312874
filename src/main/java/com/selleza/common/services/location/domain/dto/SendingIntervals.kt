package com.selleza.common.services.location.domain.dto

/**
 * The location-sending intervals offered on the settings screen, in the order shown.
 */
enum class SendingIntervals(val text: String, val valueInMillis: Long) {
    FifteenMinutes("15 минут", 15 * 60_000L),
    OneHour("1 час", 60 * 60_000L),
    FourHours("4 часа", 4 * 60 * 60_000L),
    TwentyFourHours("24 часа", 24 * 60 * 60_000L),
}
