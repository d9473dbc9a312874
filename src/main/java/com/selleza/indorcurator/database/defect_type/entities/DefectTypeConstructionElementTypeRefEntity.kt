package com.selleza.indorcurator.database.defect_type.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity

/**
 * Rows cascade away when either the defect type or the construction element type is deleted.
 */
@Entity(
    tableName = "defect_type_construction_element_type_ref",
    primaryKeys = ["defect_type_id", "construction_element_type_id"],
    foreignKeys = [
        ForeignKey(
            entity = ConstructionElementTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_type_id"],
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
    indices = [Index("construction_element_type_id")]
)
/**
 * The composite primary key allows each pair only once, so inserting the same pair again fails.
 */
data class DefectTypeConstructionElementTypeRefEntity(
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int,
    @ColumnInfo(name = "construction_element_type_id")
    val constructionElementTypeId: Int
)
