/*
 * Maps a domain directive to its display card. The UI status is resolved first, and the dates and
 * update time are formatted. That status then decides whether a day countdown is computed against
 * the current clock.
 */
package com.selleza.indorcurator.feature.directive.ui.card

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.feature.directive.ui.DirectiveUiStatus
import com.selleza.indorcurator.utils.convertToReadable
import com.selleza.indorcurator.utils.convertToReadableTimeLess

import java.time.temporal.ChronoUnit
import java.util.Date

fun Directive.toUiCard(): DirectiveCard {
    // Resolved once here and reused both for the card's status and to gate the countdown below.
    val uiStatus = DirectiveUiStatus.getDirectiveUiStatus(status, eliminationDate)

    return DirectiveCard(
        id = dbId,
        lastUpdate = updateTs?.convertToReadable() ?: "Дата последнего изменения неизвестна",
        number = number,
        creationDate = creationDate.convertToReadableTimeLess(),
        eliminationDate = eliminationDate.convertToReadableTimeLess(),
        customers = customers,
        performer = performer,
        // Remaining days are shown only for directives that are still open or overdue
        remainingDays = if (uiStatus == DirectiveUiStatus.EXPIRED ||
            uiStatus == DirectiveUiStatus.EXPIRE_SOON ||
            uiStatus == DirectiveUiStatus.OPEN
        ) {
            // Counts whole 24-hour periods from now, truncated toward zero: 36 hours ahead gives
            // 1, and 36 hours past gives -1.
            ChronoUnit.DAYS.between(Date().toInstant(), eliminationDate.toInstant()).toInt()
        } else null,
        status = uiStatus
    )
}
