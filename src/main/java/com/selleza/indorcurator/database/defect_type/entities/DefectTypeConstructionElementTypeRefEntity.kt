package com.selleza.indorcurator.database.defect_type.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Rows cascade away when either the defect type or the construction element group report is
 * deleted. construction_element_type_id holds ConstructionElementGroupReportEntity ids.
 */
@Entity(
    tableName = "defect_type_construction_element_type",
    foreignKeys = [
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_type_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            ConstructionElementGroupReportEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_type_id"],
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [
        Index(value = ["defect_type_id", "construction_element_type_id"], unique = true),
        Index(value = ["construction_element_type_id"]),
        Index(value = ["defect_type_id"])
    ]
)
/**
 * The unique index allows each pair only once, so inserting the same pair again fails.
 */
data class DefectTypeConstructionElementTypeRefEntity(
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int,
    @ColumnInfo(name = "construction_element_type_id")
    val constructionElementTypeId: Int
)
