/*
 * Join row that ties one inspection to one controlled section. The pair is the key, so each
 * section is linked to an inspection at most once. Changes to either parent cascade here.
 */
package com.selleza.indorcurator.database.inspection.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity

/**
 * The key's index leads with inspection_id, so controlled_section_id gets its own index for
 * cascades from the section table.
 */
@Entity(
    tableName = "inspection_controlled_section_ref",
    primaryKeys = ["inspection_id", "controlled_section_id"],
    foreignKeys = [
        ForeignKey(
            entity = InspectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspection_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ControlledSectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_section_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("controlled_section_id")]
)
/**
 * The property InspectionId is stored in the inspection_id column, the same column name the other
 * join tables use.
 */
data class InspectionControlledSectionRefEntity(
    @ColumnInfo(name = "inspection_id")
    val InspectionId: Int,
    @ColumnInfo(name = "controlled_section_id")
    val controlledSectionId: Int
)
