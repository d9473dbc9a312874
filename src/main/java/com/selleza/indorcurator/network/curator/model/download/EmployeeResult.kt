/*
 * Holds one employee record downloaded from the server: the id and login are required, and every
 * other field may be null.
 */
package com.selleza.indorcurator.network.curator.model.download

data class EmployeeResult(
    override val id: String,
    val login: LoginResult,
    val isInspector: Boolean? = null,
    val phone: String? = null,
    val department: String? = null,
    val organizationId: String? = null,
    val updateTs: String? = null,
) : ServerResult(id)
