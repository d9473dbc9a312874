/*
 * Reads one inspection as a single Room result: the inspection's own columns are embedded, its
 * type, inspector and optional counterparty are looked up by foreign key, and its controlled
 * objects, construction element types and defect types are collected through three junction tables
 * keyed by inspection_id. Room fills the related fields with extra queries after it loads the
 * parent row, so the DAO method that returns this class is usually marked @Transaction to keep all
 * parts from the same database state.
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

/**
 * Each parentColumn names a column of the embedded InspectionEntity. Each list relation starts
 * from that entity's id, matches it against the junction's inspection_id and returns the rows
 * whose id equals the junction's other key. An inspection with no junction rows therefore gets an
 * empty list. A null or unmatched counterparty_id gives a null counterparty.
 */
data class InspectionWithDetails(
    @Embedded val inspection: InspectionEntity,
    @Relation(
        parentColumn = "inspection_type_id",
        entityColumn = "id",
        entity = InspectionTypeEntity::class,
    )
    val inspectionType: InspectionTypeEntity,
    @Relation(
        parentColumn = "inspector_id",
        entityColumn = "id",
        entity = EmployeeEntity::class,
    )
    val inspector: EmployeeEntity,
    @Relation(
        parentColumn = "counterparty_id",
        entityColumn = "id",
        entity = OrganizationEntity::class,
    )
    val counterparty: OrganizationEntity?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ControlledObjectEntity::class,
        associateBy = Junction(
            InspectionControlledObjectRefEntity::class,
            parentColumn = "inspection_id",
            entityColumn = "controlled_object_id",
        )
    )
    val controlledObjects: List<ControlledObjectEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ConstructionElementTypeEntity::class,
        associateBy = Junction(
            InspectionConstructionElementTypeRefEntity::class,
            parentColumn = "inspection_id",
            entityColumn = "construction_element_type_id",
        )
    )
    val constructionElements: List<ConstructionElementTypeEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = DefectTypeEntity::class,
        associateBy = Junction(
            InspectionDefectTypeRefEntity::class,
            parentColumn = "inspection_id",
            entityColumn = "defect_type_id",
        )
    )
    val defectTypes: List<DefectTypeEntity>
)
