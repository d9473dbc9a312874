/*
 * Holds a server distance mark for a controlled object; no field has a default, so every one must
 * be supplied.
 */
package com.selleza.indorcurator.network.curator.model.download

data class DistanceMarkResult(
    override val id: String,
    val controlledObjectId: String,
    val distance: Double,
    val kmValue: Int,
    val drivingDirection: String,
    val placementStr: String,
    val location: String,
    val placement: Int
) : ServerResult(id)
