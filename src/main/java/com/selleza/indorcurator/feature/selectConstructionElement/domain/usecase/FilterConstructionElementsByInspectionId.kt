package com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementRepository
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect

class FilterConstructionElementsByInspectionId(
    private val constructionElementRepository: ConstructionElementRepository,
) {
    suspend operator fun invoke(
        constructionElements: List<ConstructionElementInSelect>,
        inspectionId: Int
    ): List<ConstructionElementInSelect> {
        // An id of 0 means no inspection is selected, so nothing is filtered
        if (inspectionId == 0) return constructionElements
        // This matches by type, so every element of a linked type passes. The empty case below
        // keeps everything, while an empty controlled section keeps nothing.
        val constructionElementTypes = constructionElementRepository
            .selectConstructionElementTypeRefsByInspectionId(inspectionId)
            .map { it.constructionElementTypeId }
        // An inspection without linked element types allows all elements
        if (constructionElementTypes.isEmpty()) return constructionElements
        return constructionElements.filter { it.typeId in constructionElementTypes }
    }
}
