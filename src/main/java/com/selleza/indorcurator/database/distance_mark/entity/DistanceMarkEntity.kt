package com.selleza.indorcurator.database.distance_mark.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.UUID

/**
 * An id of 0 counts as unset, so Room generates the key on insert. kmValue orders the per-object
 * query in the DAO.
 */
@Entity(tableName = "DistanceMarkEntity")
data class DistanceMarkEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val externalId: UUID,
    val controlledObjectId: Int,
    val kmValue: Int,
    val drivingDirection: DrivingDirection,
    val pointWkt: String,
    val longitude: Double,
    val latitude: Double,
    val placement: Int,
    val placementStr: String,
    val distance: Double
)
