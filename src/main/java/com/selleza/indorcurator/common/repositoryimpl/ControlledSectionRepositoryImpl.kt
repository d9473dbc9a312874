/*
 * Repository for controlled sections built on two DAOs: one for the sections themselves and one
 * for their links to construction elements. It implements no interface. Only getById maps to the
 * domain ControlledSection through dbToDomain; the other methods return what the DAOs return. The
 * class keeps no state beyond the two DAOs.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.controlledSection.ControlledSection
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.UUID

class ControlledSectionRepositoryImpl(
    private val dao: ControlledSectionDao,
    private val refToConstructionElementsDao: ControlledSectionConstructionElementRefDao
) {

    /**
     * externalId maps to serverId and updatedTs to updateTs; other fields keep their names.
     */
    private fun dbToDomain(
        controlledSection: ControlledSectionEntity
    ): ControlledSection = with(controlledSection) {
        ControlledSection(
            dbId = id,
            serverId = externalId,
            controlledObjectId = controlledObjectId,
            drivingDirection = drivingDirection,
            roadCategoryId = roadCategoryId,
            shortName = shortName,
            isWholeObject = isWholeObject,
            position = position,
            maintenanceLevelId = maintenanceLevelId,
            updateTs = updatedTs,
        )
    }
    

    /**
     * Observing variant that returns the DAO's Flow unchanged; selectAllOnce reads the same data
     * once.
     */
    fun selectAllFlow() = dao.selectAllFlow()

    suspend fun selectAllOnce() = dao.selectAllOnce()

    /**
     * Looks a section up by its server-side UUID, not by its local integer id.
     */
    suspend fun getByExternalId(controlledSectionExternalId: UUID) =
        dao.getByExternalId(controlledSectionExternalId)

    suspend fun getByIdLegacy(controlledSectionId: Int) = dao.getByIdLegacy(controlledSectionId)
    /**
     * A missing row stays null, and only a found entity is mapped.
     */
    suspend fun getById(controlledSectionId: Int): ControlledSection? =
        dao.getById(controlledSectionId)?.let { dbToDomain(it) }

    /**
     * Returns only the parent object's id, not the whole section.
     */
    suspend fun getControlledObjectId(controlledSectionId: Int) =
        dao.getControlledObjectId(controlledSectionId)

    suspend fun selectByControlledObjectId(controlledObjectId: Int) =
        dao.selectByControlledObjectId(controlledObjectId)

    /**
     * The query depends on the direction. When drivingDirection is null, no direction filter is
     * applied and the DAO's query by object id alone is used. When it is set, the DAO query that
     * also takes the direction is used. The result type is inferred from both branches.
     */
    fun selectByControlledObjectIdWithDrivingDirectionFlow(
        controlledObjectId: Int,
        drivingDirection: DrivingDirection?
    ) = if (drivingDirection != null) {
        dao.selectByControlledObjectIdWithDrivingDirection(controlledObjectId, drivingDirection)
    } else {
        dao.selectByControlledObjectIdFlow(controlledObjectId)
    }

    /**
     * Counterpart of the filtered query above: it selects the object's sections whose direction
     * differs from the given one, so the direction cannot be null here.
     */
    suspend fun selectByControlledObjectIdExceptGivenDrivingDirection(
        controlledObjectId: Int,
        drivingDirection: DrivingDirection
    ) =
        dao.selectByControlledObjectIdExceptGivenDrivingDirection(
            controlledObjectId,
            drivingDirection
        )

    /**
     * The only method that uses refToConstructionElementsDao; it returns the construction element
     * ids linked to one section.
     */
    suspend fun selectConstructionElementIdsFromControlledSection(controlledSectionId: Int) =
        refToConstructionElementsDao.selectConstructionElementIdsFromControlledSection(
            controlledSectionId
        )
}
