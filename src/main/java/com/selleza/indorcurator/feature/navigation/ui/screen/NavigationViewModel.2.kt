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
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetConstructionElementIdsByInspectionIdUseCase
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.osmdroid.util.GeoPoint

internal class NavigationViewModel(
    getLocationUseCase: GetLocationUseCase,
    private val controlledObjectRepository: ControlledObjectRepositoryImpl,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val defectRepository: DefectRepositoryImpl,
    private val constructionElementRepository: ConstructionElementRepositoryImpl,
    private val distanceMarkRepository: DistanceMarkRepository,
    private val kmPlusCalcMediator: KmPlusCalcMediator,
    private val store: DataStore<MapPreferences>,
    private val getActiveInspection: GetActiveShortInspectionUseCase,
    private val getActiveDirective: GetActiveDirectiveUseCase,
    private val getConstructionElementIdsByInspectionIdUseCase: GetConstructionElementIdsByInspectionIdUseCase
) : ViewModel() {

    private val userSelectedRoad = MutableStateFlow<ControlledSectionEntity?>(null)
    /**
     * Location updates drive object loading only while this is true. Dragging the map or tapping
     * an object sets it false, and centering sets it true.
     */
    private val shouldCollectLocation = MutableStateFlow(true)

    /**
     * This is the zoom saved on clear until the first map move replaces it.
     */
    private val zoomLevel = MutableStateFlow(17.0)

    // All layers are visible initially
    private val _uiState = MutableStateFlow(
        MapUiState(
            layersVisibility = Layer.entries.associateWith { true },
            nearGeoObjectsListState = NearbyObjectsListState.DEFECTS
        )
    )

    init {
        viewModelScope.launch {
            // collectLatest cancels loading for an older inspection state when a newer one
            // arrives, so a stale section or id list cannot overwrite the newer one.
            getActiveInspection().collectLatest { inspectionState ->
                _uiState.update {
                    it.copy(
                        selectedInspection =
                            when (inspectionState) {
                                is Resource.Success -> inspectionState.value
                                is Resource.Error, Resource.Loading -> null
                            }
                    )
                }

                // On Error or Loading only selectedInspection is cleared; the road loaded earlier
                // stays.
                if (inspectionState is Resource.Success) {
                    _uiState.update { it.copy(isControlledSectionLoading = true) }
                    val controlledSectionData = controlledSectionRepository.getById(
                        id = inspectionState.value.shortInspection.controlledSectionId
                    )
                    userSelectedRoad.update { controlledSectionData }
                    _uiState.update { it.copy(
                        isControlledSectionLoading = false,
                        errorMessage = if (controlledSectionData == null) {
                            "Не удалось загрузить участок контроля. Попробуйте позже или обратитесь к администратору"
                        } else null
                    ) }

                    if (controlledSectionData != null) {
                        val constructionElementIdsResponse = getConstructionElementIdsByInspectionIdUseCase(inspectionState.value.shortInspection.id!!)
                        _uiState.update {
                            it.copy(
                                allowedConstructionElementIds =
                                    (constructionElementIdsResponse as Resource.Success).value,
                                isConstructionElementIdsLoading = false,
                                errorMessage = null
                            )
                        }
                    } else {
                        // This replaces the section error set just above, so when the section is
                        // missing the user sees this message instead.
                        _uiState.update {
                            it.copy(
                                allowedConstructionElementIds = emptyList(),
                                errorMessage = "Не удалось загрузить доступные вам объекты для картографии. Обратитесь к администратору и приложите скрин при возможности"
                            )
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // combine emits only after both flows have emitted once. A directive that is not
            // Success keeps the previously allowed defect ids.
            combine(
                defectRepository.selectAllWithDetailsFlow(),
                getActiveDirective()
            ) { defects, directive ->
                _uiState.update { st ->
                    st.copy(
                        experimentalSectionDefects = defects.defectsToGeoPoints(),
                        allowedDefectIds = when(directive) {
                            is Resource.Success -> directive.value.allowedDefects.map { defect -> defect.id }
                            else -> { st.allowedDefectIds }
                        }
                    )
                }
            }.launchIn(this)
        }

        viewModelScope.launch {
            shouldCollectLocation.collect { shouldCollect ->
                if (shouldCollect) {
                    // Readings are ignored until a road is known.
                    getLocationUseCase().collect { location ->
                        if (uiState.value.userSelectedRoad !== null) {
                            updateObjectsFromLocation(
                                selectedRoad = uiState.value.userSelectedRoad!!,
                                location = location,
                                activeInspectionId = uiState.value.selectedInspection?.shortInspection?.id
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads of uiState.value inside this class match _uiState only while a collector keeps the
     * sharing active, plus 5 s after the last one leaves. Before the first collector they return
     * this positional initial value, and after that stop they keep the last shared state.
     */
    val uiState = _uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = MapUiState(
            null, emptyMap(), null, emptyList(), emptyList(), null, null, null, null, null, null, null, null,
            0.0, NearbyObjectsListState.DEFECTS, emptyList(), emptyList(), emptyMap(), emptyList(), null, null
        )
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

    private suspend fun savePrefsToStore(lat: Double, lon: Double, zoom: Double) {
        store.updateData { preferences ->
            preferences.copy {
                latitude = lat
                longitude = lon
                zoomLevel = zoom
            }
        }
    }

    /**
     * Each event runs in its own coroutine, so a slow event such as the 3 s highlight does not
     * hold up later ones.
     */
    fun receiveUiEvent(event: MapUiEvents): Job = viewModelScope.launch {
        when (event) {
            is MapUiEvents.PopupObjectClick -> {
                // Following is turned off so the camera stays on the tapped element rather than
                // jumping back to the GPS fix.
                shouldCollectLocation.update { false }
                startElementAnimation(event.element)
            }

            is MapUiEvents.ExperimentalSectionDefectClick -> {
                shouldCollectLocation.update { false }

                val geoPoint = event.defect.geoPoint
                _uiState.update {
                    it.copy(
                        location = Location("")
                            .apply {
                                latitude = geoPoint.latitude
                                longitude = geoPoint.longitude
                            }
                    )
                }
                // Speed and accuracy are zero because this point is not a real fix.
                _effects.emit(
                    MapUiEffects.UpdateLocation(
                        geoPoint = geoPoint,
                        speed = 0f,
                        accuracy = 0f
                    )
                )
            }

            is MapUiEvents.ChangeRoad -> {
                _uiState.update {
                    it.copy(
                        isControlledSectionLoading = true,
                        errorMessage = null
                    )
                }

                val road = controlledSectionRepository.getById(event.id)
                _uiState.update {
                    it.copy(
                        isControlledSectionLoading = false,
                        errorMessage = if (road == null) {
                            "Не удалось загрузить участок контроля. Попробуйте позже или обратитесь к администратору"
                        } else null
                    )
                }

                // A null result is stored too, which clears the selected road.
                userSelectedRoad.update { road }
            }

            is MapUiEvents.UserDraggedMap -> shouldCollectLocation.update { false }
            is MapUiEvents.UserCenteredMap -> shouldCollectLocation.update { true }
            is MapUiEvents.ToggleSectionDefects -> {
                _uiState.update {
                    it.copy(
                        sectionDefectsEnabled = !it.sectionDefectsEnabled
                    )
                }
            }
            is MapUiEvents.UserClickedMap -> getNearestConstructionElementsFromClick(
                coordinates = event.coordinates,
                searchRadius = event.searchRadius
            )
            is MapUiEvents.UserMovedMap -> {
                // Clearing sectionDistanceMarks makes the check below rebuild them around the new
                // map center instead of keeping the old area.
                _uiState.update {
                    it.copy(
                        controlledSectionObjects = emptyList(),
                        sectionDistanceMarks = null
                    )
                }

                // The map center stands in for the GPS location here.
                updateObjectsFromLocation(
                    selectedRoad = uiState.value.userSelectedRoad!!,
                    activeInspectionId = uiState.value.selectedInspection?.shortInspection?.id,
                    location = Location("")
                        .apply {
                            latitude = event.coordinates.latitude
                            longitude = event.coordinates.longitude
                        }
                )

                // This is kept so onCleared can persist the last zoom.
                zoomLevel
                    .update {
                        event.zoom
                    }

                // The camera is persisted on every move, not only when the screen closes.
                savePrefsToStore(
                    lat = event.coordinates.latitude,
                    lon = event.coordinates.longitude,
                    zoom = event.zoom
                )
            }

            is MapUiEvents.ToggleLayerVisibility -> _uiState.update { st ->
                st.copy(layersVisibility = st.layersVisibility.toMutableMap().apply {
                    this[event.layer] = event.visible
                })
            }

            is MapUiEvents.ToggleNearbyObjectsPanel -> _uiState.update {
                it.copy(nearGeoObjectsPanelEnabled = !it.nearGeoObjectsPanelEnabled)
            }

            is MapUiEvents.ToggleLayersPanel -> _uiState.update {
                it.copy(layersPanelEnabled = !it.layersPanelEnabled)
            }

            is MapUiEvents.ChangeNearbyObjectsListState -> _uiState.update {
                it.copy(nearGeoObjectsListState = event.nearGeoObjectsListState)
            }
        }
    }

    // Highlights the element's geometry on the map for three seconds
    private suspend fun startElementAnimation(element: ConstructionElementWithType) {
        // If the mediator finds no geometry for the externalId, nothing is highlighted, but the 3
        // s wait still runs.
        val elementWithGeometry = kmPlusCalcMediator
            .getConstructionElementGeometryFromUUID(constructionElementUUID = element.constructionElement.externalId)
            ?.let { geometry -> ConstructionElementWithGeometry(element, geometry) }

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

    private suspend fun getNearestConstructionElementsFromClick(
        coordinates: GeoPoint,
        searchRadius: Double
    ) {
        // Only elements from the last location update are searched, that is, those within 40 m of
        // that location, not the whole section.
        val nearestConstructionElements = kmPlusCalcMediator.getSortedIntersectionWithRadius(
            point = coordinates,
            constructionElements = uiState.value.nearConstructionElements,
            searchRadius = searchRadius
        ).map { it.constructionElement }

        _effects.emit(MapUiEffects.ShowNearestConstructionElements(nearestConstructionElements))
    }

    private suspend fun updateObjectsFromLocation(
        selectedRoad: ControlledSectionEntity?,
        activeInspectionId: Int?,
        location: Location?
    ) = withContext(Dispatchers.Default) {
        if (selectedRoad != null) {
            if (activeInspectionId != null) {
                // A failed or pending lookup yields an empty list. The filter below treats that as
                // no restriction, so every nearby element is kept.
                val allowedConstructionElementIds = when (val it = getConstructionElementIdsByInspectionIdUseCase(activeInspectionId)) {
                    is Resource.Error -> emptyList()
                    Resource.Loading -> emptyList()
                    is Resource.Success -> it.value
                }

                val nearConstructionElements = kmPlusCalcMediator
                    .prepare(controlledSectionId = selectedRoad.id)
                    .getNearestItemsWithRadius(
                        point = (location ?: uiState.value.location)?.let { GeoPoint(it) },
                        geometryGroupedBy = GeoObjectType.CONSTRUCTION_ELEMENTS,
                        searchRadius = NEAR_GEO_OBJECTS_RADIUS_METERS_40
                    )

                // Nearby elements are refreshed only while an inspection is active; otherwise the
                // previous list stays.
                _uiState.update {
                    it.copy(
                        nearConstructionElements =
                            nearConstructionElements.map { entries ->
                                ConstructionElementWithType(
                                    constructionElement = entries.element as ConstructionElementEntity,
                                    constructionElementType = entries.elementType as ConstructionElementTypeEntity
                                )
                            }.filterByAllowedConstructionElementTypes(
                                allowedConstructionElementTypeIds = allowedConstructionElementIds
                            )
                    )
                }
            }

            _uiState.update {
                it.copy(
                    controlledSectionObjects = kmPlusCalcMediator
                        .prepare(controlledSectionId = selectedRoad.id)
                        .keeping(GeoObjectType.CONTROLLED_OBJECTS),
                    distanceMarks = distanceMarkRepository.getByControlledObjectIds(
                        controlledObjectIds = uiState.value.controlledSectionObjects.map { controlledObject -> controlledObject.controlledObject.id }
                    )
                )
            }

            // Marks are rebuilt when none exist yet or when the location is 300 m or more from the
            // centroid of their geometry. For example, 250 m away keeps them and 350 m rebuilds
            // them. A null location falls back to 300 m, the upper bound of the range.
            val needToUpdateSectionDistanceMarks = uiState.value.sectionDistanceMarks?.let { sectionDistanceMarks ->
                !(location?.distanceTo(sectionDistanceMarks.sectionDistanceMarksGeometry.getCentroid().let { GeoPoint(it.x, it.y) }) ?: 300f).between(
                    from = 0f,
                    until = 300f
                )
            } ?: true

            if (needToUpdateSectionDistanceMarks) {
                val centroidPoint = location?.let { GeoPoint(it) }
                val distanceMarks =
                    uiState.value.controlledSectionObjects
                        .flatMap { it.controlledObject.distanceMarkIds ?: emptyList() }
                        .toIntArray()

                _uiState.update {
                    it.copy(
                        sectionDistanceMarks = SectionDistanceMarks(
                            sectionDistanceMarksGeometry =
                                if (distanceMarks.isNotEmpty()) {
                                    kmPlusCalcMediator.calculateDistanceMarksBounds(distanceMarks)
                                } else {
                                    buildSquareFromCenterPoint(centroidPoint = centroidPoint)
                                },
                            sectionDistanceMarks = kmPlusCalcMediator
                                .prepare(controlledSectionId = selectedRoad.id)
                                .getNearestItemsWithRadius(
                                    point = centroidPoint,
                                    geometryGroupedBy = GeoObjectType.DISTANCE_MARKS,
                                    searchRadius = DISTANCE_MARKS_SETTING_RADIUS_METERS
                                ).also {
                                    // The same marks shown on the map are handed to the mediator.
                                    kmPlusCalcMediator.setSettingDistanceMarks(it)
                                }
                        )
                    )
                }
            }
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
        // Nothing is saved when no location was ever set; the zoom is the last value from a map
        // move, or 17.0.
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

    private fun List<DomainDefect>.defectsToGeoPoints(): List<DefectPointWithStatus> {
        // Taken once so that every defect is judged against the same instant.
        val currentDate = ZonedDateTime.now()
        // Defects missing either coordinate are dropped, and the non-null assertions below rely on
        // this filter.
        return this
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
