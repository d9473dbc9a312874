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
)
