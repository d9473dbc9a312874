/*
 * Synchronizes the local store of controlled objects with the server, along with each object's
 * axis-line geometry and its distance marks. The invoke entry point hands a set of lambdas to the
 * shared SyncEntity helper: read local rows, fetch server results, map them to entities, upsert,
 * report status and delete. Distance marks arrive inside the fetched list, so fetchServerEntries
 * caches them in a map that upsertEntry reads later; fetch must therefore run before any upsert.
 * Each upsert also makes one more network call for geometry and writes the marks through child
 * coroutines.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.controlledObject

import android.util.Log
import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledObjects
import com.selleza.indorcurator.network.curator.model.download.ControlledObjectResult
import com.selleza.indorcurator.network.curator.model.download.DistanceMarkResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.locationtech.jts.geom.Point
import org.locationtech.jts.io.WKTReader
import java.util.Date
import java.util.UUID

class SyncControlledObjects (
    private val syncEntity: SyncEntity<ControlledObjectEntity, ControlledObjectResult>,
    private val dao: ControlledObjectDao,
    private val distanceMarkDao: DistanceMarkDao,
    private val api: RestControlledObjects,
    private val parser: DateTimeParser,
    private val geometryStorage: GeometryStorage,
) {
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        maintenanceLevels: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // The MINIMAL_DOCS scenario makes no network calls and returns the externalId-to-local-id
        // map built from rows already stored.
        if (scenario == SynchronizationScenario.MINIMAL_DOCS) {
            return dao.selectSyncOnce().associateBy( { it.externalId }, { it.id } )
        }

        // Distance marks per controlled object id, collected while loading remote entities
        val distanceMarkResultsMap = mutableMapOf<String, List<DistanceMarkResult>>()
        // The map that SyncEntity produces is returned unchanged to the caller.
        return syncEntity(
            getDbEntries = { dao.selectAllOnce() },
            fetchServerEntries = {
                api.getControlledObjects().body().let { results ->
                    if (results != null) {
                        // A later result with the same id overwrites the earlier entry, and a null
                        // mark list is stored as empty.
                        for (result in results) {
                            distanceMarkResultsMap[result.id] = result.distanceMarks ?: listOf()
                        }
                        results
                    } else {
                        // A missing response body aborts the whole sync rather than treating it as
                        // an empty server list.
                        throw RestException.NullBody
                    }
                }
            },
            mapServerResult = { resultToEntity(it, maintenanceLevels, roadCategories) },
            upsertEntry = { serverControlledObject, localControlledObject ->
                coroutineScope {
                    // On update the local primary key is copied onto the server entity so the
                    // existing row is overwritten, and the stored geometry is deleted so it can be
                    // downloaded again.
                    val id = if (localControlledObject != null) {
                        dao.update(serverControlledObject.copy(id = localControlledObject.id))
                        deleteControlledObjectGeometry(serverControlledObject)

                        localControlledObject.id
                    } else {
                        // The row id returned by insert is narrowed to Int to match the id type
                        // used by marks and the returned map.
                        dao.insert(serverControlledObject).toInt()
                    }

                    val controlledObjectUUID = serverControlledObject.externalId
                    // Geometry is fetched once per upserted object; a null body throws and stops
                    // the sync for this object.
                    val geometryControlledObject = api.getGeometryControlledObject(controlledObjectUUID).body()
                        ?: throw RestException.NullBody
                    // When axisLine is null nothing is saved, and an updated object is left
                    // without geometry because its old file was already deleted.
                    geometryControlledObject.axisLine?.let {
                        // Launches inside coroutineScope are awaited before the scope returns, so
                        // upsertEntry finishes only after the geometry save and every mark insert.
                        launch {
                            geometryStorage.saveToBin(
                                ControlledObjectEntity::class,
                                controlledObjectUUID.toString(),
                                it
                            )
                        }
                    }

                    distanceMarkResultsMap[serverControlledObject.externalId.toString()]?.let {
                        for (DMResult in it) {
                            launch {
                                try {
                                    // A non-point WKT throws ClassCastException, and an unknown
                                    // direction makes the non-null assertion throw; the catch
                                    // below handles both.
                                    val geometryDistanceMark = WKTReader().read(DMResult.location) as Point
                                    val distanceMark = DistanceMarkEntity(
                                        externalId = UUID.fromString(DMResult.id),
                                        controlledObjectId = id,
                                        kmValue = DMResult.kmValue,
                                        drivingDirection = DrivingDirection.fromName(DMResult.drivingDirection)!!,
                                        pointWkt = DMResult.location,
                                        longitude = geometryDistanceMark.x,
                                        latitude = geometryDistanceMark.y,
                                        distance = DMResult.distance,
                                        placement = DMResult.placement,
                                        placementStr = DMResult.placementStr,
                                    )
                                    distanceMarkDao.insert(distanceMark)
                                } catch (e: Exception) {
                                    // A bad mark is logged and skipped without failing its object
                                    // or the other marks.
                                    Log.i("DistanceMarkImport", "Error WKT reading: '" + DMResult.toString() + "'", e)
                                }
                            }
                        }
                    }

                    // The returned entity carries the local id, which becomes the value for this
                    // externalId in the resulting map.
                    serverControlledObject.copy(id = id)
                }
            },
            updateSyncInfo = { state -> synchronizationObserver.setCurrentItemStatus(
                currentItem = SyncInfoItem.CONTROLLED_OBJECTS,
                status = state,
            ) },
            deleteEntries = {
                coroutineScope {
                    // Each deleted row also has its stored geometry file removed.
                    for (controlledObject in it) {
                        dao.delete(controlledObject)
                        deleteControlledObjectGeometry(controlledObject)
                    }
                }
            }
        )
    }

    /**
     * Converts one server result into an entity with id 0, which upsertEntry later replaces with
     * the real local id. Any missing required field throws NullField tagged with the object's
     * server id.
     */
    private fun resultToEntity(
        controlledObjectResult: ControlledObjectResult,
        maintenanceLevels: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>,
    ): ControlledObjectEntity {
        val externalId = UUID.fromString(controlledObjectResult.id)
        val shortName = controlledObjectResult.shortName
        val isSeparatedDrivingDirections = controlledObjectResult.isSeparatedDrivingDirections
        val priority = controlledObjectResult.priority
        val maintenanceLevelId = if (controlledObjectResult.maintenanceLevelId != null) {
            // The level must be present in the result and also known locally; a malformed UUID
            // string makes UUID.fromString throw IllegalArgumentException.
            maintenanceLevels[UUID.fromString(controlledObjectResult.maintenanceLevelId)]
                ?: throw RestException.NullField(
                    "maintenanceLevel ${controlledObjectResult.id}"
                )
        } else throw RestException.NullField(
            "maintenanceLevel ${controlledObjectResult.id}",
        )
        val roadCategoryId = if (controlledObjectResult.roadCategoryId != null) {
            roadCategories[UUID.fromString(controlledObjectResult.roadCategoryId)]
                ?: throw RestException.NullField(
                    "roadCategory ${controlledObjectResult.id}"
                )
        } else throw RestException.NullField(
            "roadCategory ${controlledObjectResult.id}",
        )
        val positionStartKm = controlledObjectResult.positionStart ?: throw RestException.NullField(
            "positionStart ${controlledObjectResult.id}"
        )
        val positionStartKmDecimal =
            controlledObjectResult.positionStartKm ?: throw RestException.NullField(
                "positionStartKm ${controlledObjectResult.id}",
            )
        // Metre values are converted to Double, while the kilometre values are kept in their
        // server type.
        val positionStartMDecimal =
            (controlledObjectResult.positionStartM ?: throw RestException.NullField(
                "positionStartM ${controlledObjectResult.id}",
            )).toDouble()
        val positionFinishKmDecimal =
            controlledObjectResult.positionFinishKm ?: throw RestException.NullField(
                "positionFinishKm ${controlledObjectResult.id}",
            )
        val positionFinishMDecimal =
            (controlledObjectResult.positionFinishM ?: throw RestException.NullField(
                "positionFinishM ${controlledObjectResult.id}",
            )).toDouble()
        // When the parser returns null, the timestamp falls back to the epoch, Date(0).
        val updateTs = parser.parse(controlledObjectResult.updateTs) ?: Date(0)

        return ControlledObjectEntity(
            id = 0,
            externalId = externalId,
            name = shortName,
            isSeparatedDrivingDirections = isSeparatedDrivingDirections,
            priority = priority,
            maintenanceLevelId = maintenanceLevelId,
            roadCategoryId = roadCategoryId,
            positionStart = positionStartKm,
            positionStartKm = positionStartKmDecimal,
            positionStartM = positionStartMDecimal,
            positionFinishKm = positionFinishKmDecimal,
            positionFinishM = positionFinishMDecimal,
            updatedTs = updateTs,
        )
    }

    /**
     * Geometry files are keyed by entity class and externalId string, the same key saveToBin uses
     * above.
     */
    private fun deleteControlledObjectGeometry(controlledObject: ControlledObjectEntity) {
        geometryStorage.delete(
            ControlledObjectEntity::class,
            controlledObject.externalId.toString()
        )
    }
}
