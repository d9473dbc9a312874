package com.selleza.indorcurator.database.inspection.entity

import androidx.room.Entity

/**
 * With the composite key, a defect type links to an inspection at most once.
 */
@Entity(primaryKeys = ["InspectionId", "defectTypeId"])
data class InspectionDefectTypeRefEntity(
    val InspectionId: Int,
    val defectTypeId: Int
)
