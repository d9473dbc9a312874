/*
 * Loads an inspection row together with the ids it references through three link tables. For each
 * relation, Room selects the link rows whose inspection_id equals the inspection's id and keeps
 * only the one projected id column.
 */
package com.selleza.indorcurator.database.inspection.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity

/**
 * A list is empty when an inspection has no link rows of that kind. Room fills the lists with
 * separate queries, so the DAO method that reads this should run in a transaction to keep them
 * consistent with the row.
 */
data class InspectionDb(
    @Embedded
    val inspection: InspectionEntity,
    @Relation(parentColumn = "id", entityColumn = "inspection_id", entity = InspectionControlledObjectRefEntity::class, projection = ["controlled_object_id"])
    val controlledObjectIds: List<Int>,
    @Relation(
        parentColumn = "id",
        entityColumn = "inspection_id",
        entity = InspectionConstructionElementTypeRefEntity::class,
        projection = ["construction_element_type_id"]
    )
    val constructionElementTypeIds: List<Int>,
    @Relation(parentColumn = "id", entityColumn = "inspection_id", entity = InspectionDefectTypeRefEntity::class, projection = ["defect_type_id"])
    val defectTypeIds: List<Int>
)
