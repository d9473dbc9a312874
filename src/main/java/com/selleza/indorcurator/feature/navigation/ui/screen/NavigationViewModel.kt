package com.selleza.indorcurator.feature.navigation.ui.screen

import android.location.Location
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.common.services.location.domain.useCase.GetLocationUseCase
import com.selleza.indorcurator.MapPreferences
import com.selleza.indorcurator.api.usecase.GetActiveShortInspectionUseCase
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DistanceMarkRepository
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.feature.defect.domain.common.usecase.getEliminationStatus
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetConstructionElementTypeIdsByInspectionIdUseCase
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator
import com.selleza.indorcurator.logic.utils.RADIUS_FOR_CE_DEFECTS_METERS
import com.selleza.indorcurator.logic.utils.filterObjectsOnInterval
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.locationtech.jts.geom.Coordinate
import org.osmdroid.util.GeoPoint

/**
 * In metres and declared Double, while the construction-element radius below is Float.
 */
const val AXIS_DETECTION_RADIUS_METERS = 80.0

const val NEAREST_CONSTRUCTION_ELEMENTS_RADIUS_METERS = 40.0f

internal class NavigationViewModel(
    getLocationUseCase: GetLocationUseCase,
    private val controlledObjectRepository: ControlledObjectRepositoryImpl,
    internal val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val defectRepository: DefectRepositoryImpl,
    private val constructionElementRepository: ConstructionElementRepositoryImpl,
    private val distanceMarkRepository: DistanceMarkRepository,
    internal val kmPlusCalcMediator: KmPlusCalcMediator,
    private val store: DataStore<MapPreferences>,
    private val getActiveInspection: GetActiveShortInspectionUseCase,
    private val getActiveDirective: GetActiveDirectiveUseCase,
    private val getConstructionElementTypeIdsByInspectionIdUseCase: GetConstructionElementTypeIdsByInspectionIdUseCase
) : ViewModel() {

    internal val userSelectedRoad = MutableStateFlow<ControlledSectionEntity?>(null)
    /**
     * Location updates drive object loading only while this is true. Hiding the map sets it
     * false, and its reappearing sets it true.
     */
    internal val shouldCollectLocation = MutableStateFlow(true)

    /**
     * This is the zoom saved on clear until the map is hidden at another zoom.
     */
    internal val zoomLevel = MutableStateFlow(17.0)

    // All layers are visible initially
    internal val _uiState = MutableStateFlow(
        MapUiState(
            checkedLayers = Layer.entries.associateWith { true },
            controlledSection = null,
            allDefectsGeoPoints = emptyList(),
            nearbyDefects = emptyList(),
            activeInspectionId = null,
            controlledObject = null,
            drivingDirection = null,
            location = null,
            listState = NearbyObjectsListState.DEFECTS,
            controlledSectionPoints = emptyList(),
            nearConstructionElements = emptyList(),
            nearbyRoadsPositions = emptyMap(),
            controlledSectionString = null,
            activeConstructionElement = null
        )
    )

    init {
        viewModelScope.launch {
            // collectLatest drops the handling of an older inspection when a newer one arrives.
            getActiveInspection().collectLatest { inspection -> updateActiveInspection(inspection) }
        }

        // combine emits only after both flows have emitted once.
        combine(
            defectRepository.selectAllWithDetailsFlow(),
            getActiveDirective()
        ) { defects, directive ->
            updateDirectiveDefects(defects, directive)
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            shouldCollectLocation.collect(LocationTrackingCollector<Unit>(getLocationUseCase, this@NavigationViewModel, this))
        }
    }

    /**
     * Reads of uiState.value inside this class match _uiState only while a collector keeps the
     * sharing active, plus 5 s after the last one leaves. Before the first collector they return
     * the initial value, and after that stop they keep the last shared state.
     */
    val uiState = _uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = _uiState.value
    )

    private val _effects = MutableSharedFlow<MapUiEffects>()
    /**
     * There is no replay. An effect emitted while nothing collects is dropped, and emit suspends
     * until the shared collector has taken it.
     */
    val effects = _effects.shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000)
    )

    internal suspend fun savePrefsToStore(lat: Double, lon: Double, zoom: Double) {
        store.updateData { preferences -> withMapPosition(preferences, lat, lon, zoom) }
    }

    /**
     * Each event runs in its own coroutine, so a slow event such as the 3 s highlight does not
     * hold up later ones.
     */
    fun receiveUiEvent(event: MapUiEvents): Job = viewModelScope.launch {
        handleUiEvent(event)
    }

    // Highlights the element's geometry on the map for three seconds
    internal suspend fun startElementAnimation(element: ConstructionElementWithType) {
        // If the mediator finds no geometry for the externalId, nothing is highlighted, but the 3
        // s wait still runs.
        val elementWithGeometry = loadConstructionElementWithGeometry(this, element)

        _uiState.update {
            it.copy(
                activeConstructionElement = elementWithGeometry?.let { c ->
                    ActiveConstructionElement(
                        geometryType = c.constructionElement.constructionElement.geometryType,
                        geometry = c.geometry
                    )
                }
            )
        }

        delay(3000L)

        _uiState.update { it.copy(activeConstructionElement = null) }
    }

    internal suspend fun getNearestConstructionElementsFromClick(
        geoPoint: GeoPoint,
        clickTolerance: Double
    ) {
        // Only elements from the last location update are searched, that is, those near that
        // location, not the whole section.
        val nearestConstructionElements = kmPlusCalcMediator.getSortedIntersectionWithRadius(
            centerPoint = geoPoint,
            constructionElements = uiState.value.nearConstructionElements,
            searchRadius = clickTolerance
        ).map { it.constructionElement }

        _effects.emit(MapUiEffects.ShowNearestConstructionElements(nearestConstructionElements))
    }

    /**
     * Finds the roads whose axis passes within AXIS_DETECTION_RADIUS_METERS of the location. The
     * road the user picked stays current while it is among them, else the nearest one is taken.
     * The km+ comes from the road's controlled object axis, and defects and construction elements
     * are those of the road within RADIUS_FOR_CE_DEFECTS_METERS of that km+.
     */
    internal suspend fun updateObjectsFromLocation(
        road: ControlledSectionEntity?,
        currentActiveInspection: Int?,
        location: Location?
    ) = withContext(Dispatchers.Default) {
        if (location == null) return@withContext
        val coordinate = Coordinate(location.longitude, location.latitude)
        val nearbyRoads = kmPlusCalcMediator.findNearestAxis(coordinate, AXIS_DETECTION_RADIUS_METERS)
            .mapNotNull { loadControlledSectionByUuid(this@NavigationViewModel, it) }
        val selectedRoad = nearbyRoads.firstOrNull { it.id == road?.id } ?: nearbyRoads.firstOrNull()
        if (selectedRoad == null) {
            _uiState.update {
                it.copy(
                    controlledSection = null, controlledObject = null, drivingDirection = null,
                    currentKm = null, currentM = null, currentOffset = null, controlledSectionString = null,
                    controlledSectionPoints = emptyList(), nearbyRoadsPositions = emptyMap(),
                    nearbyDefects = emptyList(), nearConstructionElements = emptyList()
                )
            }
            return@withContext
        }

        val controlledObject = controlledObjectRepository.getByIdLegacy(selectedRoad.controlledObjectId)
        val positions = nearbyRoads.associateWith { nearbyRoad ->
            controlledObjectRepository.getByIdLegacy(nearbyRoad.controlledObjectId)?.let {
                kmPlusCalcMediator.calcKmPlusFromLocation(it.externalId, coordinate)
            }
        }
        val kmPlus = positions[selectedRoad]
        // In kilometres, as filterObjectsOnInterval takes them.
        val position = kmPlus?.let { (it.km ?: 0) + it.meter / 1000 }
        // Without a km+ the bounds are NaN, and no defect or element lies in them.
        val from = (position ?: Double.NaN) - RADIUS_FOR_CE_DEFECTS_METERS / 1000
        val to = (position ?: Double.NaN) + RADIUS_FOR_CE_DEFECTS_METERS / 1000

        val nearbyDefects = defectRepository.selectAllWithDetailsFlow().first().filter { defect ->
            defect.entity.controlledSectionId == selectedRoad.id && with(defect.entity) {
                filterObjectsOnInterval(
                    pointBegin.locationKm, pointBegin.locationMeter, pointEnd?.locationKm, pointEnd?.locationMeter, from, to
                )
            }
        }

        // A failed lookup or a missing inspection yields an empty list, which the filter below
        // treats as no restriction.
        val allowedConstructionElementTypeIds =
            currentActiveInspection?.let { getConstructionElementTypeIdsByInspectionIdUseCase(it) }.orEmpty()
        val nearConstructionElements = kmPlusCalcMediator.getSortedIntersectionWithRadius(
            centerPoint = GeoPoint(location.latitude, location.longitude),
            constructionElements = constructionElementRepository
                .selectAllFromControlledSectionWithType(selectedRoad.id)
                .filter {
                    with(it.constructionElement) {
                        filterObjectsOnInterval(positionStartKm, positionStartM, positionFinishKm, positionFinishM, from, to)
                    }
                }
                .filterByAllowedConstructionElementTypes(allowedConstructionElementTypeIds)
                .mapNotNull { loadConstructionElementWithGeometry(this@NavigationViewModel, it) },
            searchRadius = NEAREST_CONSTRUCTION_ELEMENTS_RADIUS_METERS.toDouble()
        )

        _uiState.update {
            it.copy(
                controlledSection = selectedRoad,
                controlledObject = controlledObject,
                drivingDirection = selectedRoad.drivingDirection,
                currentKm = kmPlus?.km,
                currentM = kmPlus?.meter,
                currentOffset = kmPlus?.offset,
                controlledSectionString = selectedRoad.getPositionAsString(),
                controlledSectionPoints = kmPlusCalcMediator.controlledSectionsAxis.await()[selectedRoad.externalId]
                    ?.coordinates?.map { c -> GeoPoint(c.y, c.x) }.orEmpty(),
                nearbyRoadsPositions = positions.mapValues { (_, p) -> p?.let { "${p.km} + ${p.meter.toInt()}" }.orEmpty() },
                nearbyDefects = nearbyDefects,
                nearConstructionElements = nearConstructionElements,
                distanceMarks = controlledObject?.let { o -> distanceMarkRepository.selectByControlledObjectLegacy(o.id) }.orEmpty()
            )
        }
    }

    // An empty list of allowed type ids means no restriction
    private fun List<ConstructionElementWithType>.filterByAllowedConstructionElementTypes(
        allowedConstructionElementTypeIds: List<Int>
    ): List<ConstructionElementWithType> =
        if (allowedConstructionElementTypeIds.isEmpty()) {
            this
        } else {
            filter { it.constructionElementType.id in allowedConstructionElementTypeIds }
        }

    override fun onCleared() {
        // Nothing is saved when no location was ever set; the zoom is the last one the map was
        // hidden at, or 17.0.
        uiState.value.location?.let {
            // viewModelScope is already cancelled by the time onCleared runs, so the final
            // DataStore write has to block here to finish at all.
            runBlocking {
                savePrefsToStore(
                    lat = it.latitude,
                    lon = it.longitude,
                    zoom = zoomLevel.value
                )
            }
        }

        super.onCleared()
    }

    internal fun defectsToGeoPoints(defects: List<DomainDefect>): List<DefectPointWithStatus> {
        // Taken once so that every defect is judged against the same instant.
        val currentDate = ZonedDateTime.now()
        // Defects missing either coordinate are dropped, and the non-null assertions below rely on
        // this filter.
        return defects
            .filter { defect -> defect.entity.pointBegin.locationLon != null && defect.entity.pointBegin.locationLat != null }
            .map { defect ->
                DefectPointWithStatus(
                    getEliminationStatus(
                        currentDate,
                        defect.lastDetail.defectPresence,
                        defect.lastDetail.liquidationDate
                    ),
                    GeoPoint(defect.entity.pointBegin.locationLat!!, defect.entity.pointBegin.locationLon!!)
                )
            }
    }
}
