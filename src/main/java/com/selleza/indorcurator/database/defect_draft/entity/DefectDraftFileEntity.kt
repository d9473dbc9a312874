package com.selleza.indorcurator.database.defect_draft.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Every file must point at an existing draft, and deleting that draft deletes its files.
 */
@Entity(
    tableName = "defect_draft_file",
    indices = [Index("defect_id")],
    foreignKeys = [
        ForeignKey(
            entity = DefectDraftEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_id"],
            onDelete = ForeignKey.CASCADE
        )]
)
data class DefectDraftFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo("defect_id") val defectId: Int,
    @ColumnInfo("ext") val ext: String,
    @ColumnInfo("uri") val uri: String,
    @ColumnInfo("created_ts") val createdTs: Date
)
