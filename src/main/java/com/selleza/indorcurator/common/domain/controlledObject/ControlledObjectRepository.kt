package com.selleza.indorcurator.common.domain.controlledObject

import java.util.UUID

interface ControlledObjectRepository {

    suspend fun getAll(): List<ControlledObject>
    /**
     * Only this lookup has a nullable result; the other lookups return non-null types.
     */
    suspend fun getById(id: Int): ControlledObject?
    suspend fun getControlledObjectNameById(controlledObjectId: Int): String
    suspend fun getServerIdById(id: Int): UUID
    suspend fun getExternalIdByLocal(id: Int): UUID
}
