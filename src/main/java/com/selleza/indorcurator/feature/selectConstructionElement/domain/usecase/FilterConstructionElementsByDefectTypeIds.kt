/*
 * Keeps only the construction elements whose type can carry at least one of the requested defect
 * types, matching them through defect-type-to-element-type links read from the repository.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase

import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect

class FilterConstructionElementsByDefectTypeIds(
    private val defectTypeRepository: DefectTypeRepository,
) {
    suspend operator fun invoke(
        constructionElements: List<ConstructionElementInSelect>,
        defectTypeIds: List<Int>
    ): List<ConstructionElementInSelect> {
        if (defectTypeIds.isEmpty()) return constructionElements
        val defectTypeRefs = defectTypeRepository.selectConstructionElementTypeRefs()
        // Element types that can have any of the given defect types
        val constructionElementTypesIds = defectTypeRefs
            .filter { it.defectTypeId in defectTypeIds }
            .map { it.constructionElementTypeId }
        // For example, with links (defect 1 → type 4) and (defect 2 → type 9), defectTypeIds [1]
        // keeps only the elements with typeId 4, and ids that match no link give an empty list.
        return constructionElements.filter { it.typeId in constructionElementTypesIds }
    }
}
