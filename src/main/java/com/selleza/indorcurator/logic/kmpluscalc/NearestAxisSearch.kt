/*
 * Finds controlled-section axes lying within a radius of a coordinate, nearest first. It waits for
 * the mediator's deferred section axes and measures each axis-to-point distance in a concurrent
 * child coroutine. It then keeps the axes within the radius and returns their ids.
 */
package com.selleza.indorcurator.logic.kmpluscalc

import com.selleza.common.logic.kmpluscalc.data.AxisDistance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory
import java.util.UUID

private class NearestAxisSearch(
    private val coordinate: Coordinate,
    private val mediator: KmPlusCalcMediator,
    private val radius: Double,
) {
    suspend fun CoroutineScope.search(): List<UUID> {
        val position = GeometryFactory().createPoint(coordinate)

        // Suspends until the axes are ready, and rethrows here if loading them failed.
        val axes = mediator.controlledSectionsAxis.await()

        return axes
            .map { (uuid, axis) ->
                async {
                    AxisDistance(
                        uuid,
                        mediator.getDistanceInMeters(axis, position)
                    )
                }
            }
            .awaitAll()
            .filter { it.distance <= radius }
            .sortedBy { it.distance }
            .map { it.uuid }
    }
}

internal suspend fun findNearestAxisIds(
    coordinate: Coordinate,
    mediator: KmPlusCalcMediator,
    radius: Double,
): List<UUID> = coroutineScope {
    // coroutineScope supplies the scope that search's async calls need. It returns once all of
    // them finish, and any failure cancels the rest.
    with(NearestAxisSearch(coordinate, mediator, radius)) { search() }
}
