/*
 * Immutable employee record with a local integer id, a server UUID and a required organization id;
 * every other field may be absent.
 */
package com.selleza.indorcurator.common.domain.employee

import java.util.Date
import java.util.UUID

data class Employee (
    val dbId: Int,
    val serverId: UUID,
    val loginId: UUID? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val name: String? = null,
    val isInspector: Boolean? = null,
    val organizationId: Int,
    val department: String? = null,
    val phone: String? = null,
    val updateTs: Date? = null
)
