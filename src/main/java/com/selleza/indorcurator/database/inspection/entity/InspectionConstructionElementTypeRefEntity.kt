package com.selleza.indorcurator.database.inspection.entity

import androidx.room.Entity

/**
 * The pair is the primary key, so each link is stored once.
 */
@Entity(primaryKeys = ["plannedInspectionId", "constructionElementTypeId"])
data class InspectionConstructionElementTypeRefEntity(
    val plannedInspectionId: Int,
    val constructionElementTypeId: Int
)
