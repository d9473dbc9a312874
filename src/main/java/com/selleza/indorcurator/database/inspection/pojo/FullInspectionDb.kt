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

/**
 * Holds names in place of ids. counterPartyName is null when inspection.counterpartyId is null or
 * names no organization.
 */
data class FullInspectionDb(
    @Embedded
    val inspection: InspectionEntity,
    @Relation(parentColumn = "inspection_type_id", entityColumn = "id", entity = InspectionTypeEntity::class, projection = ["name"])
    val inspectionName: String,
    @Relation(parentColumn = "inspector_id", entityColumn = "id", entity = EmployeeEntity::class, projection = ["name"])
    val inspector: String,
    @Relation(parentColumn = "counterparty_id", entityColumn = "id", entity = OrganizationEntity::class, projection = ["full_name"])
    val counterPartyName: String?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ControlledObjectEntity::class,
        projection = ["name"],
        associateBy = Junction(InspectionControlledObjectRefEntity::class, parentColumn = "inspection_id", entityColumn = "controlled_object_id")
    )
    val controlledObjectNames: List<String>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ConstructionElementTypeEntity::class,
        projection = ["type_name"],
        associateBy = Junction(InspectionConstructionElementTypeRefEntity::class, parentColumn = "inspection_id", entityColumn = "construction_element_type_id")
    )
    val constructionElementTypeNames: List<String>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = DefectTypeEntity::class,
        projection = ["name"],
        associateBy = Junction(InspectionDefectTypeRefEntity::class, parentColumn = "inspection_id", entityColumn = "defect_type_id")
    )
    val defectTypeNames: List<String>
)
