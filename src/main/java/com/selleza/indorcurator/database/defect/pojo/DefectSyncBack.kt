/*
 * Room result type that gathers a defect with the external_id of each row it points to, together
 * with its detail history and file rows. Every single-id field sets projection to external_id, so
 * Room reads only that column as a String instead of building the whole entity. Construction
 * elements are many-to-many: Room goes from the defect's id through
 * DefectConstructionElementRefEntity (defect_id to construction_element_id) and collects the
 * matching ConstructionElementEntity external_id values into a list.
 */
package com.selleza.indorcurator.database.defect.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity

/**
 * inspectionExternalId and directiveId are nullable, so a missing inspection or directive row
 * leaves them null. history and files are matched on defect_id and come back as empty lists when
 * no rows match. The emptyList default for history only applies when the object is built by hand.
 */
data class DefectSyncBack(
    @Embedded
    val entity: DefectEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ConstructionElementEntity::class,
        projection = ["external_id"],
        associateBy = Junction(
            DefectConstructionElementRefEntity::class,
            parentColumn = "defect_id",
            entityColumn = "construction_element_id"
        )
    )
    val constructionElementRefs: List<String>,
    @Relation(parentColumn = "inspection_id", entityColumn = "id", entity = InspectionEntity::class, projection = ["external_id"])
    val inspectionExternalId: String?,
    @Relation(parentColumn = "directive_id", entityColumn = "id", entity = DirectiveEntity::class, projection = ["external_id"])
    val directiveId: String?,
    @Relation(parentColumn = "id", entityColumn = "defect_id")
    val history: List<DefectDetailEntity> = emptyList(),
    @Relation(parentColumn = "defect_type_id", entityColumn = "id", entity = DefectTypeEntity::class, projection = ["external_id"])
    val defectTypeExternalId: String,
    @Relation(parentColumn = "controlled_section_id", entityColumn = "id", entity = ControlledSectionEntity::class, projection = ["external_id"])
    val controlledSectionExternalId: String,
    @Relation(parentColumn = "id", entityColumn = "defect_id")
    val files: List<DefectFileEntity>
)
