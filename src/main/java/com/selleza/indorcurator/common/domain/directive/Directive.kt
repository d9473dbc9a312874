package com.selleza.indorcurator.common.domain.directive

import com.selleza.indorcurator.model.enums.DirectiveStatus
import java.util.Date
import java.util.UUID

/**
 * Only updateTs has a default. Every other field, including both dates, must be given.
 */
data class Directive(
    // internal
    val dbId: Int,
    val serverId: UUID,
    // fields
    val number: String,
    val creationDate: Date,
    val eliminationDate: Date,
    val status: DirectiveStatus,
    val performer: String,
    // not editable nested
    val customers: List<String>,
    val updateTs: Date? = null
) {
    companion object {
        /**
         * The Russian word form for a count: 1 and 21 take one, 2 to 4 and 22 take few, 0, 5 to
         * 20 and 25 take many.
         */
        fun getDeclination(count: Int, one: String, few: String, many: String): String = when {
            count % 10 == 1 && count % 100 != 11 -> one
            count % 10 in 2..4 && count % 100 !in 12..14 -> few
            else -> many
        }
    }
}
