/*
 * Loads a defect detail row together with the external_id of its inspector employee and of its
 * defect. Room fills both strings with extra queries matching inspector_id and defect_id against
 * each table's id.
 */
package com.selleza.indorcurator.database.defect_detail.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity

/**
 * Each String takes the external_id column of one matched row. It does not hold a list.
 */
data class DefectDetailSyncBack(
    @Embedded
    val entity: DefectDetailEntity,
    @Relation(parentColumn = "inspector_id", entityColumn = "id", entity = EmployeeEntity::class, projection = ["external_id"])
    val inspectorExternalId: String,
    @Relation(parentColumn = "defect_id", entityColumn = "id", entity = DefectEntity::class, projection = ["external_id"])
    val defectExternalId: String
)
