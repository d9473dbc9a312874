/*
 * Join row that ties one inspection to one controlled object. The composite key stops duplicates,
 * and deleting or renumbering either parent row cascades into this table.
 */
package com.selleza.indorcurator.database.inspection.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity

/**
 * The separate index on controlled_object_id supports cascades from the controlled object side.
 * The primary key's index already covers inspection_id.
 */
@Entity(
    tableName = "inspection_controlled_object_ref",
    primaryKeys = ["inspection_id", "controlled_object_id"],
    foreignKeys = [
        ForeignKey(
            entity = InspectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspection_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ControlledObjectEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_object_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("controlled_object_id")]
)
/**
 * The property InspectionId starts with a capital letter and is stored in inspection_id.
 */
data class InspectionControlledObjectRefEntity(
    @ColumnInfo(name = "inspection_id")
    val InspectionId: Int,
    @ColumnInfo(name = "controlled_object_id")
    val controlledObjectId: Int
)
