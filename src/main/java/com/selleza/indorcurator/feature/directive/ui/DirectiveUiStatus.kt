/*
 * Maps a domain DirectiveStatus plus its elimination deadline to a display status, each with a
 * Compose colour and a Russian label. Only SUBMITTED depends on the date: a past deadline gives
 * EXPIRED, fewer than 14 whole days left gives EXPIRE_SOON, otherwise OPEN.
 */
package com.selleza.indorcurator.feature.directive.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.selleza.indorcurator.model.enums.DirectiveStatus

import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.TimeUnit

enum class DirectiveUiStatus {
    EXPIRED, EXPIRE_SOON, NEED_TO_CHECK, OPEN, COMPLETED, CLOSED;

    val color: Color
        @Composable
        get() = when (this) {
            OPEN -> Color.White
            EXPIRED -> Color.Red
            EXPIRE_SOON -> Color.Yellow
            NEED_TO_CHECK -> Color.Blue
            COMPLETED -> Color.LightGray
            CLOSED -> Color.Gray
        }

    val nameRu
        get() = when (this) {
            OPEN -> "Открыто"
            EXPIRED -> "Срок истёк"
            EXPIRE_SOON -> "Срок скоро истечёт"
            NEED_TO_CHECK -> "Требуется проверка инспектора"
            COMPLETED -> "Устранено"
            CLOSED -> "Закрыто"
        }

    companion object {
        fun getDirectiveUiStatus(
            directiveStatus: DirectiveStatus,
            eliminationDate: Date,
        ): DirectiveUiStatus {
            val currentDate = Date()

            return when (directiveStatus) {
                DirectiveStatus.SUBMITTED -> {
                    // A deadline equal to the current instant still counts as not yet expired.
                    if (eliminationDate.toInstant() >= ZonedDateTime.now().toInstant()) {
                        // Days remaining until the elimination deadline
                        val differenceMillis = eliminationDate.time - currentDate.time
                        val differenceDays = TimeUnit.MILLISECONDS.toDays(differenceMillis)
                        // toDays truncates, so 13 days 23 hours left gives 13 and EXPIRE_SOON,
                        // while exactly 14 days gives OPEN.
                        if (differenceDays < 14) EXPIRE_SOON else OPEN
                    } else EXPIRED
                }

                // Eliminated and awaiting-verification directives share one display status; the
                // date is not consulted here.
                DirectiveStatus.ELIMINATED -> NEED_TO_CHECK
                DirectiveStatus.REQUIRES_ELIMINATION_VERIFICATION -> NEED_TO_CHECK
                DirectiveStatus.CLOSED -> CLOSED
            }
        }
    }
}
