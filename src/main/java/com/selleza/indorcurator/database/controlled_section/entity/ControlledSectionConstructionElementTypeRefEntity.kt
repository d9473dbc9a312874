/*
 * Room join table pairing controlled sections with construction element types. The id pair is the
 * composite primary key, so each pairing is stored once. Cascading foreign keys remove or renumber
 * rows when either parent changes.
 */
package com.selleza.indorcurator.database.controlled_section.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity

/**
 * Only the type column needs its own index, since the key's leading column already covers lookups
 * by section.
 */
@Entity(
    tableName = "controlled_section_construction_element_type_ref",
    primaryKeys = ["controlled_section_id", "construction_element_type_id"],
    foreignKeys = [
        ForeignKey(
            entity = ControlledSectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_section_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ConstructionElementTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("construction_element_type_id")]
)
data class ControlledSectionConstructionElementTypeRefEntity(
    @ColumnInfo(name = "controlled_section_id")
    val controlledSectionId: Int,

    @ColumnInfo(name = "construction_element_type_id")
    val constructionElementTypeId: Int,
)
