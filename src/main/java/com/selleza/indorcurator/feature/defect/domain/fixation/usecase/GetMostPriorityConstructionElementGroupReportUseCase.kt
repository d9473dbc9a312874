/*
 * Picks the reports with the lowest priority values, up to the requested count, and returns them
 * converted to short names and sorted by those names.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementGroupReport
import com.selleza.indorcurator.common.domain.constructionElement.convertToShortNames
import com.selleza.indorcurator.common.domain.constructionElement.sortByShortNames
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository

class GetMostPriorityConstructionElementGroupReportUseCase(
    private val constructionElementGroupReportRepository: ConstructionElementGroupReportRepository
) {

    /**
     * Priority only decides which reports survive take; if value exceeds the list size, all
     * reports are kept.
     */
    suspend operator fun invoke(value: Int): List<ConstructionElementGroupReport> {
        val reports = constructionElementGroupReportRepository
            .selectAll()
            .sortedBy { it.priority }
            .take(value)
        return reports.convertToShortNames().sortByShortNames()
    }
}
