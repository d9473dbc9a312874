/*
 * Records a file attached to a defect as a row in the defect_file table, keeping its extension and
 * URI as strings.
 */
package com.selleza.indorcurator.database.defect.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * Deleting a defect deletes its file rows, and defect_id is indexed for lookups by defect.
 */
@Entity(
    tableName = "defect_file",
    foreignKeys = [
        ForeignKey(
            entity = DefectEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("defect_id")]
)
data class DefectFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "defect_id")
    val defectId: Int,
    val ext: String,
    val uri: String,
    val externalId: UUID? = null,
    val createdTs: Date,
)
