/*
 * Loads the full list of construction elements in their selection form from the repository; this
 * is the unfiltered starting point for the filters.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementRepository
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect

class GetConstructionElements(
    private val constructionElementRepository: ConstructionElementRepository,
) {
    suspend operator fun invoke(): List<ConstructionElementInSelect> {
        return constructionElementRepository.getForSelect()
    }
}
