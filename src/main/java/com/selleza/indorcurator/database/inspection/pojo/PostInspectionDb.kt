/*
 * Loads an inspection with each local reference replaced by the external_id of the row it points
 * to. The projection on every relation makes Room fetch only that one column, so the fields hold
 * UUID values instead of entities. Single references follow inspection_type_id, inspector_id and
 * counterparty_id. The three lists follow the same junction tables as the detailed inspection
 * view, keyed by inspection_id.
 */
package com.selleza.indorcurator.database.inspection.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import java.util.UUID

/**
 * List elements are nullable so that related rows whose external_id is still null can be loaded,
 * and each such row adds a null to the list. inspectionTypeServerId and inspectorServerId are
 * declared non-null, so this mapping relies on the referenced type and inspector rows having an
 * external_id. counterPartyServerId is null when counterparty_id is null or when the organization
 * has no external_id.
 */
data class PostInspectionDb(
    @Embedded val entity: InspectionEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ControlledObjectEntity::class,
        projection = ["external_id"],
        associateBy = Junction(InspectionControlledObjectRefEntity::class, parentColumn = "inspection_id", entityColumn = "controlled_object_id")
    )
    val controlledObjectsServerIds: List<UUID?>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ConstructionElementTypeEntity::class,
        projection = ["external_id"],
        associateBy = Junction(InspectionConstructionElementTypeRefEntity::class, parentColumn = "inspection_id", entityColumn = "construction_element_type_id")
    )
    val constructionElementTypeServerIds: List<UUID?>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = DefectTypeEntity::class,
        projection = ["external_id"],
        associateBy = Junction(InspectionDefectTypeRefEntity::class, parentColumn = "inspection_id", entityColumn = "defect_type_id")
    )
    val defectTypeServerIds: List<UUID?>,
    @Relation(parentColumn = "inspection_type_id", entityColumn = "id", entity = InspectionTypeEntity::class, projection = ["external_id"])
    val inspectionTypeServerId: UUID,
    @Relation(parentColumn = "inspector_id", entityColumn = "id", entity = EmployeeEntity::class, projection = ["external_id"])
    val inspectorServerId: UUID,
    @Relation(parentColumn = "counterparty_id", entityColumn = "id", entity = OrganizationEntity::class, projection = ["external_id"])
    val counterPartyServerId: UUID?
)
