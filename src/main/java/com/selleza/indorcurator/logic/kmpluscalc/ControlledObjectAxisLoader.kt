/*
 * Reads axis geometries from the mediator's binary geometry storage for controlled objects and
 * controlled sections. For an object, its distance marks become a kilometre-to-coordinate map,
 * which is registered with the mediator's calculator service together with the object's start
 * position and start KmPlus. A section's geometry is only fetched. Both paths throw when storage
 * returns null and pair the id with the geometry.
 */
package com.selleza.indorcurator.logic.kmpluscalc

import android.util.Log
import com.selleza.common.logic.kmpluscalc.data.KmPlus
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObject
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.LineString
import java.util.UUID

/**
 * Loads the axis geometry and distance marks of a controlled object into the calculator service.
 */
private class ControlledObjectAxisLoader(
    private val ctlObj: ControlledObject,
    private val distanceMarks: List<DistanceMarkEntity>,
    private val mediator: KmPlusCalcMediator,
) {
    suspend fun load(): Pair<UUID, LineString> {
        val uuid = ctlObj.serverId
        Log.i(KmPlusCalcMediator.TAG, "loadControlledObjectsAxisFromStorage: object $uuid.")

        // Marks are matched on the local database id, while the storage lookup and the calculator
        // key use the server id. Marks belonging to other objects in the shared list are dropped.
        val distanceMarksFroObj = distanceMarks.filter { it.controlledObjectId == ctlObj.dbId }
        // Coordinate takes x then y, so longitude goes first. If two marks share a kmValue,
        // associate keeps the later one.
        val kmPoints = distanceMarksFroObj.associate { it.kmValue to Coordinate(it.longitude, it.latitude) }
        Log.i(KmPlusCalcMediator.TAG, "loadControlledObjectsAxisFromStorage: found ${distanceMarksFroObj.size} distance marks in object.")

        val geom = mediator.geometryStorage.loadFromBin(ControlledObjectEntity::class, uuid.toString())
            ?: throw Exception("Ошибка при попытке загрузить геометрию объекта контроля $uuid")
        // The object is registered with the calculator before the geometry type is checked below.
        mediator.kmPlusCalculatorService.addRoadPathCalc(
            uuid,
            ctlObj.positionStart,
            KmPlus(ctlObj.positionStartKm, ctlObj.positionStartM),
            geom.coordinates,
            kmPoints,
        )
        // The cast throws ClassCastException when the stored geometry is not a LineString.
        return uuid to geom as LineString
    }
}

/**
 * The loader class is private, so code outside this file goes through this function.
 */
internal suspend fun loadControlledObjectAxis(
    ctlObj: ControlledObject,
    distanceMarks: List<DistanceMarkEntity>,
    mediator: KmPlusCalcMediator,
) = ControlledObjectAxisLoader(ctlObj, distanceMarks, mediator).load()

/**
 * Loads the axis geometry of a controlled section, keyed by the section's server id.
 */
internal suspend fun loadControlledSectionAxis(
    ctlSection: ControlledSectionEntity,
    mediator: KmPlusCalcMediator,
): Pair<UUID, Geometry> {
    // Sections are keyed by externalId, and their geometry is returned uncast.
    val uuid = ctlSection.externalId
    val geom = mediator.geometryStorage.loadFromBin(ControlledSectionEntity::class, uuid.toString())
        ?: throw Exception("Ошибка при попытке загрузить геометрию участка контроля $uuid")
    return uuid to geom
}
