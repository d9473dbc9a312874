/*
 * Implements OrganizationRepository by passing the name lookup straight to the DAO, and returns
 * its result as a non-null String without any check here.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.organization.OrganizationRepository
import com.selleza.indorcurator.database.organization.dao.OrganizationDao

internal class OrganizationRepositoryImpl(
    private val organizationDao: OrganizationDao
) : OrganizationRepository {
    override suspend fun getOrganizationNameById(organizationId: Int): String =
        organizationDao.getNameById(organizationId)
}
