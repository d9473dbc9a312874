package com.selleza.indorcurator.database.defect.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key keeps each defect–element pair unique. The separate indexes serve lookups from
 * either side.
 */
@Entity(
    tableName = "defect_construction_element_ref",
    primaryKeys = ["defect_id", "construction_element_id"]
)
data class DefectConstructionElementRefEntity(

    @ColumnInfo(name = "defect_id", index = true)
    val defectId: Int,

    @ColumnInfo(name = "construction_element_id", index = true)
    val constructionElementId: Int
)
