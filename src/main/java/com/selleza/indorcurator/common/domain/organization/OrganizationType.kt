/*
 * Holds one organization type as an immutable value with a local integer id and a server UUID;
 * fullName is its only required text field.
 */
package com.selleza.indorcurator.common.domain.organization

import java.util.Date
import java.util.UUID

data class OrganizationType(
    val dbId: Int,
    val serverId: UUID,
    val code: String? = null,
    val abbreviation: String? = null,
    val fullName: String,
    val updateTs: Date? = null
)
