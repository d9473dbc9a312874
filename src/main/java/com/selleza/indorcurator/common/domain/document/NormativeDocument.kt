/*
 * Immutable record of a normative document, identified by both a local integer id and a server
 * UUID; the descriptive fields default to null.
 */
package com.selleza.indorcurator.common.domain.document

import java.util.Date
import java.util.UUID

data class NormativeDocument (
    val dbId: Int,
    val serverId: UUID,
    val shortName: String,
    val fullName: String? = null,
    val url: String? = null,
    val priority: Int? = null,
    val updateTs: Date? = null,
    val isArchive: Boolean = false
)
