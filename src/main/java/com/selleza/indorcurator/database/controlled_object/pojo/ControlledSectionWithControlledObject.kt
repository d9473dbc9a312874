/*
 * Room pairs a controlled section row with the controlled object row that its controlled-object
 * column refers to. It does this by matching that column against the object id column in a second
 * query, and it fills a single non-null entity rather than a list.
 */
package com.selleza.indorcurator.database.controlled_object.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.controlled_object.entity.CONTROLLED_OBJECT_ID
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.CONTROLLED_SECTION_CONTROLLED_OBJECT_ID
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity

data class ControlledSectionWithControlledObject(
    @Embedded
    val controlledSection: ControlledSectionEntity,
    @Relation(
        parentColumn = CONTROLLED_SECTION_CONTROLLED_OBJECT_ID,
        entityColumn = CONTROLLED_OBJECT_ID
    )
    val controlledObject: ControlledObjectEntity
)
