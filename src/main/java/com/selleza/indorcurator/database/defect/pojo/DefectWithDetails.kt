/*
 * Room result type holding one defect row and every DefectDetailEntity whose defect_id equals its
 * id, or an empty list when none match.
 */
package com.selleza.indorcurator.database.defect.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

data class DefectWithDetails(
    @Embedded
    val defect: DefectEntity,
    @Relation(parentColumn = "id", entityColumn = "defect_id")
    val details: List<DefectDetailEntity>
)
