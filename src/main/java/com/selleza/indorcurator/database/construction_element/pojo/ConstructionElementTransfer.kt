/*
 * Room relation result that loads a construction element together with the ids of the controlled
 * sections linked to it through a junction table.
 */
package com.selleza.indorcurator.database.construction_element.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementRefEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity

/**
 * Room matches the element's id to construction_element_id in the junction and follows
 * controlled_section_id to ControlledSectionEntity; projecting only id lets it fill a plain Int
 * list, which is empty for an element with no links.
 */
data class ConstructionElementTransfer(
    @Embedded
    val constructionElement: ConstructionElementEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = ControlledSectionEntity::class,
        projection = ["id"],
        associateBy = Junction(
            ControlledSectionConstructionElementRefEntity::class,
            parentColumn = "construction_element_id",
            entityColumn = "controlled_section_id"
        )
    )
    val controlledSectionIds: List<Int>
)
