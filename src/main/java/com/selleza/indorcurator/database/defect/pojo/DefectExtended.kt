/*
 * Room result type that pairs a defect row with its defect type and that type's normative
 * document, plus every detail row whose defect_id equals the defect's id.
 */
package com.selleza.indorcurator.database.defect.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity

/**
 * typeWithDocument holds a nested relation, so Room loads the defect type first and then its
 * normative document.
 */
data class DefectExtended(
    @Embedded
    val entity: DefectEntity,
    @Relation(parentColumn = "defect_type_id", entityColumn = "id", entity = DefectTypeEntity::class)
    val typeWithDocument: DefectTypeWithNormativeDocument,
    @Relation(parentColumn = "id", entityColumn = "defect_id")
    val details: List<DefectDetailEntity>
)
