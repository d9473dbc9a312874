package com.selleza.indorcurator.common.domain.controlledObject

import java.util.UUID

interface ControlledObjectRepository {

    suspend fun getAll(): List<ControlledObject>
    /**
     * The lookups by id give null for an unknown id, except getExternalIdByLocal.
     */
    suspend fun getById(id: Int): ControlledObject?
    suspend fun getControlledObjectNameById(controlledObjectId: Int): String?
    suspend fun getServerIdById(id: Int): UUID?
    suspend fun getExternalIdByLocal(id: Int): UUID
}
