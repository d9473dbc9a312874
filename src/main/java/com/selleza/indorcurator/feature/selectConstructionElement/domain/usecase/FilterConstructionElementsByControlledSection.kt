/*
 * Narrows a list of construction elements to those whose ids belong to one controlled section,
 * using the element ids that the controlled-section repository returns for that section.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase

import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect

class FilterConstructionElementsByControlledSection(
    private val controlledSectionRepositoryImpl: ControlledSectionRepositoryImpl,
) {
    suspend operator fun invoke(
        constructionElements: List<ConstructionElementInSelect>,
        controlledSectionId: Int
    ): List<ConstructionElementInSelect> {
        // An id of 0 means no controlled section is selected, so nothing is filtered
        if (controlledSectionId == 0) return constructionElements
        val elementsInControlledSectionIds = controlledSectionRepositoryImpl
            .selectConstructionElementIdsFromControlledSection(controlledSectionId)
        // For example, section ids [3, 7] keep elements 3 and 7 and drop element 5, and a section
        // with no ids drops every element.
        return constructionElements.filter { it.id in elementsInControlledSectionIds }
    }
}
