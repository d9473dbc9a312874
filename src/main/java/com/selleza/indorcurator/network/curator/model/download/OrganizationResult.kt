/*
 * Models a downloaded organization record whose id is also passed to the ServerResult base.
 */
package com.selleza.indorcurator.network.curator.model.download

/**
 * Besides id, only fullName and internalName lack defaults, so every caller must supply them.
 */
data class OrganizationResult(
    override val id: String,
    val address: String? = null,
    val contactName: String? = null,
    val fullName: String,
    val organizationType: OrganizationTypeResult? = null,
    val internalName: String,
    val registeredAddress: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val fax: String? = null,
    val directorName: String? = null,
    val updateTs: String? = null
) : ServerResult(id)
