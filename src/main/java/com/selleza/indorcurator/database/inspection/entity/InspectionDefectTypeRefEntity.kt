/*
 * Join row that ties one inspection to one defect type. Its DAO reads and deletes rows by
 * inspection. The pair of ids is the key, and both foreign keys cascade on delete and update.
 */
package com.selleza.indorcurator.database.inspection.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity

/**
 * The index on defect_type_id lets cascades from the defect type table find their rows, since the
 * key's index starts with inspection_id.
 */
@Entity(
    tableName = "inspection_defect_types_ref",
    primaryKeys = ["inspection_id", "defect_type_id"],
    foreignKeys = [
        ForeignKey(
            entity = InspectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspection_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("defect_type_id")]
)
/**
 * The property InspectionId is stored in inspection_id.
 */
data class InspectionDefectTypeRefEntity(
    @ColumnInfo(name = "inspection_id")
    val InspectionId: Int,
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int
)
