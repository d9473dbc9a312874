package com.selleza.indorcurator.database.inspection.pojo

import androidx.room.Embedded
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import java.util.UUID

/**
 * Related rows are referenced by server UUID. List entries and the counterparty may be null, while
 * the type and inspector ids are required.
 */
data class PostInspectionDb(
    @Embedded val entity: InspectionEntity,
    val controlledObjectsServerIds: List<UUID?>,
    val constructionElementTypeServerIds: List<UUID?>,
    val defectTypeServerIds: List<UUID?>,
    val inspectionTypeServerId: UUID,
    val inspectorServerId: UUID,
    val counterPartyServerId: UUID?
)
