/*
 * Defines defect_draft_file, one row per file attached to a draft. A cascading foreign key removes
 * these rows together with their draft.
 */
package com.selleza.indorcurator.database.defect_draft.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "defect_draft_file",
    foreignKeys = [
        ForeignKey(
            entity = DefectDraftEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_draft_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("defect_draft_id")]
)
/**
 * defectId maps to defect_draft_id and holds a draft id, not a defect id. ext, uri and createdTs
 * use their property names as column names.
 */
data class DefectDraftFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "defect_draft_id")
    val defectId: Int,
    val ext: String,
    val uri: String,
    val createdTs: Date
)
