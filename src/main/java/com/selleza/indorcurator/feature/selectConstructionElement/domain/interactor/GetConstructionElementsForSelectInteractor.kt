/*
 * Produces the construction elements offered for selection. It loads every element once and then
 * passes the list through three filters in turn: inspection, controlled section, then defect
 * types. Each filter gets the previous filter's output. Each filter returns its input unchanged
 * when its criterion is unset (an id of 0 or an empty id list), so any of the criteria can be left
 * out.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.domain.interactor

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.FilterConstructionElementsByControlledSection
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.FilterConstructionElementsByDefectTypeIds
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.FilterConstructionElementsByInspectionId
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.GetConstructionElements

class GetConstructionElementsForSelectInteractor(
    private val filterConstructionElementsByControlledSection: FilterConstructionElementsByControlledSection,
    private val filterConstructionElementsByDefectTypeIds: FilterConstructionElementsByDefectTypeIds,
    private val filterConstructionElementsByInspectionId: FilterConstructionElementsByInspectionId,
    private val getConstructionElements: GetConstructionElements,
) {
    suspend operator fun invoke(
        inspectionId: Int,
        controlledSectionId: Int,
        defectTypeIds: List<Int>
    ): List<ConstructionElementInSelect> {
        val constructionElements = getConstructionElements()

        // Each filter judges an element on its own, so the order of the filters does not change
        // the result; for example, an inspectionId of 0 passes every element on to the section
        // filter.
        val filteredByInspection = filterConstructionElementsByInspectionId(constructionElements, inspectionId)
        val filterByControlledSection = filterConstructionElementsByControlledSection(filteredByInspection, controlledSectionId)

        return filterConstructionElementsByDefectTypeIds(filterByControlledSection, defectTypeIds)
    }
}
