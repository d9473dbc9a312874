/*
 * Room result type that embeds a full DefectExtended and adds the controlled section whose id
 * equals the defect's controlled_section_id, loaded from ControlledSectionEntity as a
 * ControlledSectionWithControlledObject.
 */
package com.selleza.indorcurator.database.defect.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.controlled_object.pojo.ControlledSectionWithControlledObject
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity

data class DefectWithControlledObjectSection(
    @Embedded
    val defect: DefectExtended,
    @Relation(parentColumn = "controlled_section_id", entityColumn = "id", entity = ControlledSectionEntity::class)
    val controlledSectionWithControlledObject: ControlledSectionWithControlledObject
)
