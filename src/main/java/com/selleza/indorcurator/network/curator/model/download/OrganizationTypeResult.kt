/*
 * Models an organization type nested in OrganizationResult; only id is required, and it goes to
 * ServerResult.
 */
package com.selleza.indorcurator.network.curator.model.download

data class OrganizationTypeResult(
    override val id: String,
    val code: String? = null,
    val fullName: String? = null,
    val abbreviation: String? = null,
    val updateTs: String? = null
) : ServerResult(id)
