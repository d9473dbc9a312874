/*
 * Reads construction element group reports from the DAO. It converts each entity into a domain
 * ConstructionElementGroupReport through dbToDomain, except where the legacy method hands back raw
 * entities.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementGroupReport
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity

class ConstructionElementGroupReportRepository(
    private val constructionElementGroupReportDao: ConstructionElementGroupReportDao,
) {
    /**
     * Returns the DAO entities unconverted, while selectAll maps the same query to domain objects.
     */
    suspend fun selectAllOnceLegacy() =
        constructionElementGroupReportDao.selectAllOnce()
    suspend fun selectAll() =
        constructionElementGroupReportDao
            .selectAllOnce()
            .map { dbToDomain(it) }

    /**
     * Yields null when the DAO finds no row; otherwise the entity is mapped.
     */
    suspend fun getById(id: Int) =
        constructionElementGroupReportDao.getById(id)
            ?.let { dbToDomain(it) }

    /**
     * Maps fields by position, so the argument order must match the domain constructor. Reordering
     * either side would silently swap same-typed fields such as the three group flags.
     */
    private fun dbToDomain(entity: ConstructionElementGroupReportEntity) = ConstructionElementGroupReport(
        entity.id,
        entity.externalId,
        entity.name,
        entity.priority,
        entity.isOtherGroup,
        entity.isObjectInspectionLogGroup,
        entity.isSummaryReportGroup,
        entity.updatedTs,
    )
}
