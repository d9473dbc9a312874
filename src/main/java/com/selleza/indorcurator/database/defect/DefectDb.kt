/*
 * Pairs one defect row with all its detail rows and with the construction element ids that the
 * link table holds for it. Room fills both lists by matching their defect_id column to the
 * defect's id.
 */
package com.selleza.indorcurator.database.defect

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

/**
 * Room reads only the construction_element_id column of each matching link row, so
 * constructionElementsIds holds plain ids rather than link entities.
 */
data class DefectDb(
    @Embedded val defect: DefectEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "defect_id"
    )
    val history: List<DefectDetailEntity> = emptyList(),

    @Relation(
        entity = DefectConstructionElementRefEntity::class,
        parentColumn = "id",
        entityColumn = "defect_id",
        projection = ["construction_element_id"]
    )
    val constructionElementsIds: List<Int>
)
