/*
 * Declares the suspending data access contract for construction elements, returning domain models,
 * select-list rows, elements joined with their type, and inspection-to-type link entities.
 */
package com.selleza.indorcurator.common.domain.constructionElement

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity

interface ConstructionElementRepository {
    /**
     * The result is nullable, so callers must handle a missing element.
     */
    suspend fun getById(id: Int): ConstructionElement?
    suspend fun getForSelect(): List<ConstructionElementInSelect>
    suspend fun selectByIdsWithTypeOnce(constructionElementIds: List<Int>): List<ConstructionElementWithType>
    suspend fun selectConstructionElementTypeRefsByInspectionId(inspectionId: Int): List<InspectionConstructionElementTypeRefEntity>
    /**
     * The result is nullable, so callers must handle an absent type name.
     */
    suspend fun getConstructionElementTypeNameById(constructionElementId: Int): String?
}
