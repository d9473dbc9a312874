package com.selleza.indorcurator.synchronization.domain.model

import android.util.Log
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date

class DateTimeParser(private val matcher: DateTimeFormatter) {
    /**
     * Записывает дату из строки
     * если не получилось, генерируемся данные по тому времени, при котором было вызвано исключение
     * и пишем это в лог
     */
    fun parse(dateString: String?): Date? {
        return try {
            // A null string gives null without logging; a string that fails to parse gives the
            // current time, never null.
            dateString?.let {
                Date.from(Instant.from(matcher.parse(dateString)))
            }
        } catch (_: RuntimeException) {
            Log.d("DATE_PARSE", "can't parse $dateString using ${matcher.toFormat()}")
            Date()
        }
    }
}
