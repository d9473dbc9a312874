/*
 * Holds one organization as an immutable value, identified both by a local integer id and by a
 * server UUID.
 */
package com.selleza.indorcurator.common.domain.organization

import java.util.Date
import java.util.UUID

/**
 * Only the two ids and both names must be given; every other field defaults to null when omitted.
 */
data class Organization(
    val dbId: Int,
    val serverId: UUID,
    val internalName: String,
    val fullName: String,
    val organizationTypeId: Int? = null,
    val address: String? = null,
    val registeredAddress: String? = null,
    val directorName: String? = null,
    val contactName: String? = null,
    val phone: String? = null,
    val fax: String? = null,
    val email: String? = null,
    val updateTs: Date? = null
)
