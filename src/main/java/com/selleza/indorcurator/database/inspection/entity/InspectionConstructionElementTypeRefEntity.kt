/*
 * Join row that ties one inspection to one construction element type. The composite key allows
 * each pair only once. Deleting or renumbering either parent row cascades into this table.
 */
package com.selleza.indorcurator.database.inspection.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity

/**
 * The key's index starts with inspection_id and serves lookups by inspection. The extra index on
 * construction_element_type_id lets cascades from that parent find child rows without scanning the
 * table.
 */
@Entity(
    tableName = "inspection_construction_element_type_ref",
    primaryKeys = ["inspection_id", "construction_element_type_id"],
    foreignKeys = [
        ForeignKey(
            entity = InspectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspection_id"],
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
/**
 * plannedInspectionId is stored in the inspection_id column, which the DAO queries filter on.
 */
data class InspectionConstructionElementTypeRefEntity(
    @ColumnInfo(name = "inspection_id")
    val plannedInspectionId: Int,
    @ColumnInfo(name = "construction_element_type_id")
    val constructionElementTypeId: Int
)
