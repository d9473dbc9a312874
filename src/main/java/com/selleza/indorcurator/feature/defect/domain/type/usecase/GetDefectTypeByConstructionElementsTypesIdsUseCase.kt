/*
 * Resolves defect types linked to construction element types. The link repository first turns
 * element type ids into defect type ids. Then every defect type is fetched concurrently inside one
 * coroutine scope. The results keep the link repository's order, and missing types are dropped.
 */
package com.selleza.indorcurator.feature.defect.domain.type.usecase

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeConstructionElementTypeRefRepository
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetDefectTypeByConstructionElementsTypesIdsUseCase @Inject constructor(
    private val defectTypeRepository: DefectTypeRepositoryImpl,
    private val defectTypeConstructionElementTypeRefRepository: DefectTypeConstructionElementTypeRefRepository,
) {
    suspend operator fun invoke(
        constructionElementIds: List<Int>
    ): List<DefectTypeEntity> = coroutineScope {
        val defectTypesIds: List<Int> =
            defectTypeConstructionElementTypeRefRepository
                .selectDefectTypeIdsByConstructionElementTypeIds(constructionElementIds)


        // Each id starts its own fetch, so a repeated id gives a repeated entry. If any fetch
        // throws, coroutineScope cancels the other fetches and rethrows.
        defectTypesIds
            .map { async { defectTypeRepository.getByIdLegacy(it) } }
            .awaitAll()
            .filterNotNull()

    }
}
