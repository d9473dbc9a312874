/*
 * Room entity for defect_type_similar_ref, which pairs a defect type with another defect type as
 * similar. The pair is the primary key, so (3,7) and (7,3) are separate rows, and each ordered
 * pair is stored once.
 */
package com.selleza.indorcurator.database.defect_type.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Both columns point at defect_type, so deleting either defect type removes the link.
 */
@Entity(
    tableName = "defect_type_similar_ref",
    primaryKeys = ["defect_type_id", "similar_id"],
    foreignKeys = [
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["similar_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("similar_id")]
)
/**
 * The extra index on similar_id serves the second foreign key, since defect_type_id already leads
 * the primary key.
 */
data class DefectTypeSimilarRefEntity(
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int,
    @ColumnInfo(name = "similar_id")
    val similarId: Int
)
