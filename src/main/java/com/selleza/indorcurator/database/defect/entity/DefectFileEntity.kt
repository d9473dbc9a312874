package com.selleza.indorcurator.database.defect.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * An id of 0 lets Room assign the key; externalId defaults to null.
 */
@Entity(tableName = "defect_file_entity")
data class DefectFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val defectId: Int,
    val ext: String,
    val uri: String,
    val externalId: UUID? = null,
    val createdTs: Date,
)
