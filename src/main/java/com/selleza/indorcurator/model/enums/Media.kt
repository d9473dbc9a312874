/*
 * Immutable media record; `name` comes from `initDefaultName()` and `createdTs` from the current
 * clock at each construction unless passed.
 */
package com.selleza.indorcurator.model.enums

import java.util.Date

data class Media(
    val dbId: Int?,
    val serverId: String?,
    val size: Long?,
    val name: String? = initDefaultName(),
    val extension: String? = null,
    val deletionTs: Long? = null,
    val createdTs: Long = Date().time,
)
