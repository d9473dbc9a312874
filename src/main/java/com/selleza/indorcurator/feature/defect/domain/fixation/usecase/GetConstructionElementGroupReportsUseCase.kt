/*
 * Reads all construction element group reports once from the repository and reduces each to an
 * (id, name) pair, keeping the repository's order.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository

class GetConstructionElementGroupReportsUseCase(
    private val constructionElementGroupReportRepository: ConstructionElementGroupReportRepository,
) {
    suspend operator fun invoke(): List<Pair<Int, String>> =
        constructionElementGroupReportRepository.selectAllOnceLegacy()
            .map { it.id to it.name }
}
