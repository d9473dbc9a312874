/*
 * Repository for controlled objects built on one ControlledObjectDao. Some methods pass DAO
 * results through as raw entities or a Flow, while getById and getAll turn
 * ControlledObjectTransfer rows into domain ControlledObject values through dbToDomain. The class
 * keeps no state of its own beyond the DAO.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObject
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_object.pojo.ControlledObjectTransfer
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class ControlledObjectRepositoryImpl(
    private val dao: ControlledObjectDao,
) : ControlledObjectRepository {
    /**
     * Returns database entities, not domain objects, and reads the table once instead of observing
     * it.
     */
    suspend fun selectAllOnce(): List<ControlledObjectEntity> = dao.selectAllOnce()

    /**
     * Observing variant of selectAllOnce: the Flow comes straight from the DAO.
     */
    fun selectAllFlow(): Flow<List<ControlledObjectEntity>> = dao.selectAllFlow()

    /**
     * Declared without override and returns whatever the DAO's legacy query yields, unlike
     * getById, which maps to the domain type.
     */
    suspend fun getByIdLegacy(controlledObjectId: Int) = dao.getByIdLegacy(controlledObjectId)
    /**
     * A null from the DAO comes back as null, and dbToDomain runs only for a found row.
     */
    override suspend fun getById(id: Int): ControlledObject? =
        dao.getById(id)?.let { dbToDomain(it) }

    override suspend fun getExternalIdByLocal(id: Int) = dao.getExternalIdByLocal(id)

    /**
     * Every transfer row is mapped one by one, so an empty table yields an empty list.
     */
    override suspend fun getAll(): List<ControlledObject> = dao.selectAllNew().map { dbToDomain(it) }

    override suspend fun getControlledObjectNameById(controlledObjectId: Int): String? =
        dao.getNameById(controlledObjectId)

    override suspend fun getServerIdById(id: Int): UUID? = dao.getServerIdByDbId(id)

    /**
     * Only controlledObjectEntity is read from the transfer. externalId becomes serverId and
     * updatedTs becomes updateTs; other fields keep their names.
     */
    private fun dbToDomain(
        controlledObjectTransfer: ControlledObjectTransfer,
    ): ControlledObject = with(controlledObjectTransfer.controlledObjectEntity) {
        ControlledObject(
            dbId = id,
            serverId = externalId,
            name = name,
            isSeparatedDrivingDirections = isSeparatedDrivingDirections,
            priority = priority,
            maintenanceLevelId = maintenanceLevelId,
            roadCategoryId = roadCategoryId,
            positionStart = positionStart,
            positionStartKm = positionStartKm,
            positionStartM = positionStartM,
            positionFinishKm = positionFinishKm,
            positionFinishM = positionFinishM,
            updateTs = updatedTs,
        )
    }
}
