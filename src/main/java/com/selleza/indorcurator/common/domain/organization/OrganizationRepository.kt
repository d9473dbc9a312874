/*
 * Declares a suspending lookup that returns an organization's name for its integer id, or null.
 */
package com.selleza.indorcurator.common.domain.organization

interface OrganizationRepository {
    suspend fun getOrganizationNameById(organizationId: Int): String?
}
