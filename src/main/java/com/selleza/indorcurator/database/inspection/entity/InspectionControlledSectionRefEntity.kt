package com.selleza.indorcurator.database.inspection.entity

import androidx.room.Entity

/**
 * With the composite key, a controlled section links to an inspection at most once.
 */
@Entity(primaryKeys = ["InspectionId", "controlledSectionId"])
data class InspectionControlledSectionRefEntity(
    val InspectionId: Int,
    val controlledSectionId: Int
)
