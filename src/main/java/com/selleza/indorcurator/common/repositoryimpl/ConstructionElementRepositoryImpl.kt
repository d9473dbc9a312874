/*
 * Implements ConstructionElementRepository over three DAOs: construction elements, element types,
 * and inspection-to-type references. Most methods forward straight to a DAO and return its result
 * unchanged. Only getById converts, turning a ConstructionElementTransfer into the domain
 * ConstructionElement through dbToDomain. selectAllFlow and the two controlled-section queries are
 * class members not marked override.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElement
import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementRepository
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementTransfer
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao

class ConstructionElementRepositoryImpl(
    private val constructionElementDao: ConstructionElementDao,
    private val constructionElementTypeDao: ConstructionElementTypeDao,
    private val refToConstructionElementTypesDao: InspectionConstructionElementTypeRefDao,
) : ConstructionElementRepository {

    /**
     * Yields null when the DAO returns no element for this id; otherwise the transfer is mapped.
     */
    override suspend fun getById(id: Int): ConstructionElement? {
        return constructionElementDao.getById(id)?.let { dbToDomain(it) }
    }

    override suspend fun getForSelect() =
        constructionElementDao.getForSelectSorted()

    /**
     * Reads the reference rows linking one inspection to element types, using the reference DAO
     * rather than the element DAO.
     */
    override suspend fun selectConstructionElementTypeRefsByInspectionId(inspectionId: Int) =
        refToConstructionElementTypesDao.selectAllByInspectionId(inspectionId)

    /**
     * Exposes the DAO's Flow as is, without mapping to domain objects.
     */
    fun selectAllFlow() =
        constructionElementDao.selectAllFlow()

    /**
     * Batch lookup for a list of element ids; the result keeps the DAO's own shape, including type
     * data.
     */
    override suspend fun selectByIdsWithTypeOnce(constructionElementIds: List<Int>) =
        constructionElementDao.selectByIdsWithTypeOnce(constructionElementIds)

    /**
     * Takes several controlled-section ids at once, whereas the method below takes a single id and
     * also returns type data.
     */
    suspend fun selectAllFromControlledSections(controlledSectionIds: List<Int>, ) =
        constructionElementDao.selectAllFromControlledSections(controlledSectionIds)

    suspend fun selectAllFromControlledSectionWithType(controlledSectionId: Int) =
        constructionElementDao.selectAllFromControlledSectionWithType(controlledSectionId)

    /**
     * Passes the given id straight to the type DAO's getNameById and returns null when that yields
     * none.
     */
    override suspend fun getConstructionElementTypeNameById(constructionElementId: Int): String? =
        constructionElementTypeDao.getNameById(constructionElementId)

    /**
     * Maps fields by position. controlledSectionIds comes from the transfer wrapper, while every
     * other value comes from its nested constructionElement, so the argument order must track the
     * domain constructor.
     */
    private fun dbToDomain(constructionElementTransferWithAttributeValues: ConstructionElementTransfer) =
        with(constructionElementTransferWithAttributeValues){
            ConstructionElement(
                constructionElement.id,
                constructionElement.externalId,
                constructionElement.constructionElementTypeId,
                constructionElement.geometryType,
                controlledSectionIds,
                constructionElement.drivingDirection,
                constructionElement.placement,
                constructionElement.placementStr,
                constructionElement.distance,
                constructionElement.maintenancePositionKm,
                constructionElement.maintenancePositionM,
                constructionElement.positionStartKm,
                constructionElement.positionStartM,
                constructionElement.positionFinishKm,
                constructionElement.positionFinishM,
                constructionElement.beginning,
                constructionElement.ending,
                constructionElement.extendedInfo,
                constructionElement.updatedTs,
            )
        }

}
