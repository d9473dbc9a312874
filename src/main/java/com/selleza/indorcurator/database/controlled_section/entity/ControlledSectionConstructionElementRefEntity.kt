/*
 * Room join table linking controlled sections to construction elements. Each row is one id pair,
 * and the pair is the composite primary key, so a link is stored only once. The cascading foreign
 * keys delete or renumber links along with either parent.
 */
package com.selleza.indorcurator.database.controlled_section.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity

/**
 * The key's leading column already serves lookups by section, so only the element column gets its
 * own index for queries and cascades from that side.
 */
@Entity(
    tableName = "controlled_section_construction_element_ref",
    primaryKeys = ["controlled_section_id", "construction_element_id"],
    foreignKeys = [
        ForeignKey(
            entity = ControlledSectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_section_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ConstructionElementEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("construction_element_id")]
)
data class ControlledSectionConstructionElementRefEntity(
    @ColumnInfo(name = "controlled_section_id")
    val controlledSectionId: Int,

    @ColumnInfo(name = "construction_element_id")
    val constructionElementId: Int,
) {
    /**
     * These are separate literals and must stay equal to the names in the annotations above.
     */
    companion object {
        const val TABLE_NAME = "controlled_section_construction_element_ref"
        const val CONTROLLED_SECTION_ID = "controlled_section_id"
        const val CONSTRUCTION_ELEMENT_ID = "construction_element_id"
    }
}
