/*
 * Bridges kilometre-plus calculations and stored geometry. Conversions between km+ and coordinates
 * go straight to the calculator service, and nearest-axis lookups run on the class's own IO scope.
 * Construction starts two background loads on a supervisor scope, so one failing does not cancel
 * the other: controlled-object axes built with the distance marks, and controlled-section axes
 * exposed as a Deferred map. Geodesic helpers filter and sort elements by WGS84 distance from a
 * centre and measure the distance from a point to a geometry.
 */
package com.selleza.indorcurator.logic.kmpluscalc

import android.util.Log
import com.selleza.common.logic.kmpluscalc.KmPlusCalculatorService
import com.selleza.common.logic.kmpluscalc.data.KmPlusOffset
import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DistanceMarkRepository
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.feature.navigation.ui.screen.ConstructionElementWithGeometry
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sf.geographiclib.Geodesic
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.Point
import org.locationtech.jts.operation.distance.DistanceOp
import org.osmdroid.util.GeoPoint

class KmPlusCalcMediator(
    private val controlledObjectRepository: ControlledObjectRepository,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val distanceMarkRepository: DistanceMarkRepository,
    internal val geometryStorage: GeometryStorage,
    internal val kmPlusCalculatorService: KmPlusCalculatorService,
) : KmPlusCalc {

    /**
     * The SupervisorJob keeps a failed child from cancelling the scope or its other loads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * This is declared before the init block and the controlledSectionsAxis initializer because
     * Kotlin runs initializers in declaration order, so it is already set when they use it.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "Coroutine failed", throwable)
    }

    init {
        scope.launch(handler) {
            loadControlledObjectsAxisFromStorage()
        }
    }

    /**
     * Because this uses async, a failure is held in the Deferred and rethrown to whoever awaits
     * it, rather than reaching the handler.
     */
    val controlledSectionsAxis: Deferred<Map<UUID, Geometry>> =
        scope.async(handler) { loadControlledSectionsAxisFromStorage() }

    override suspend fun calcLocationFromKmPlus(
        axisId: UUID,
        kmPlusOffset: KmPlusOffset
    ): Coordinate {
        return kmPlusCalculatorService.calcLocationFromKmPlus(
            axisId, kmPlusOffset
        )
    }

    /**
     * Keeps only elements with at least one vertex within searchRadius meters of the center
     * and sorts them by distance to the center
     */
    fun getSortedIntersectionWithRadius(
        centerPoint: GeoPoint,
        constructionElements: List<ConstructionElementWithGeometry>,
        searchRadius: Double
    ): List<ConstructionElementWithGeometry> {
        // Only vertices are tested, not points along segments. With a 50 m radius, a segment whose
        // ends are 80 m and 120 m away is dropped even if it passes through the centre.
        val filtered = constructionElements.filter {
            it.geometry.coordinates.any {
                // Geodesic.Inverse takes latitude before longitude, so each JTS coordinate passes
                // y then x.
                Geodesic.WGS84.Inverse(
                    centerPoint.latitude, centerPoint.longitude, it.y, it.x
                ).s12 <= searchRadius
            }
        }.sortedBy { element ->
            element.geometry.coordinates.minOf {
                // The sort key is the closest vertex. Vertices at 30 m and 10 m give a key of 10,
                // which ranks ahead of an element whose closest vertex is 20 m. minOf cannot meet
                // an empty list here, because the filter kept only elements with a matching
                // vertex.
                Geodesic.WGS84.Inverse(
                    centerPoint.latitude, centerPoint.longitude, it.y, it.x
                ).s12
            }
        }
        return filtered
    }

    private suspend fun loadControlledSectionsAxisFromStorage(): Map<UUID, Geometry> =
        withContext(Dispatchers.IO + SupervisorJob()) {
            Log.i(TAG, "loadControlledSectionsAxisFromStorage: started...")
            val ctlSectionList =
                controlledSectionRepository.selectAllOnce()
            Log.i(
                TAG,
                "loadControlledSectionsAxisFromStorage: ${ctlSectionList.size} sections loaded from DB"
            )
            // withContext returns only after these children finish, so the later awaitAll reads
            // results that are already complete. toMap keeps the last pair for a repeated key.
            ctlSectionList.map { ctlSection ->
                async {
                    loadControlledSectionAxis(ctlSection, this@KmPlusCalcMediator)
                }
            }
        }.awaitAll().toMap()

    private suspend fun loadControlledObjectsAxisFromStorage(): Map<UUID, LineString> =
        withContext(Dispatchers.IO + SupervisorJob()) {
            Log.i(TAG, "loadControlledObjectsAxisFromStorage: started...")
            val ctlObjectsList = controlledObjectRepository.getAll()
            Log.i(
                TAG,
                "loadControlledObjectsAxisFromStorage: " +
                        "${ctlObjectsList.size} objects loaded from DB."
            )
            // The distance marks are read once, and that one list is passed to every object's
            // load.
            val distanceMarks = distanceMarkRepository.selectAllOnce()
            Log.i(
                TAG,
                "loadControlledObjectsAxisFromStorage: " +
                        "${distanceMarks.size} distance marks loaded from DB."
            )
            ctlObjectsList.map { ctlObj ->
                async {
                    loadControlledObjectAxis(ctlObj, distanceMarks, this@KmPlusCalcMediator)
                }
            }.awaitAll().toMap()
        }


    /**
     * The cast throws if the stored binary object is not a Geometry.
     */
    suspend fun getConstructionElementGeometryFromUUID(uuid: UUID) =
        geometryStorage.loadFromBin(ConstructionElementEntity::class, uuid.toString()) as Geometry

    override suspend fun findNearestAxis(coordinate: Coordinate, radius: Double): List<UUID> =
        withContext(scope.coroutineContext) {
            findNearestAxisIds(coordinate, this@KmPlusCalcMediator, radius)
        }

    /**
     * distance in meters using geographiclib,
     * never negative
     */
    internal fun getDistanceInMeters(geometry: Geometry, position: Point): Double {
        // The first point of the returned array lies on geometry and the second on position. The
        // point is chosen by planar distance in coordinate units, and only its separation is then
        // measured in metres on the ellipsoid.
        val nearestPointsBetweenPointAndLineString =
            DistanceOp.nearestPoints(geometry, position)

        val nearestPoint: Coordinate = nearestPointsBetweenPointAndLineString[0]
        val gd = Geodesic.WGS84.Inverse(
            position.y,
            position.x,
            nearestPoint.y,
            nearestPoint.x
        )
        return gd.s12
    }

    override suspend fun calcKmPlusFromLocation(axisId: UUID, coordinate: Coordinate): KmPlusOffset {
        return kmPlusCalculatorService.calcKmPlusFromLocation(axisId, coordinate)
    }

    companion object {
        internal val TAG = KmPlusCalcMediator::class.simpleName
    }
}
