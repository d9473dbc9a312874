package com.selleza.indorcurator.database.inspection.entity

import androidx.room.Entity

/**
 * With the composite key, a controlled object links to an inspection at most once.
 */
@Entity(primaryKeys = ["InspectionId", "controlledObjectId"])
data class InspectionControlledObjectRefEntity(
    val InspectionId: Int,
    val controlledObjectId: Int
)
