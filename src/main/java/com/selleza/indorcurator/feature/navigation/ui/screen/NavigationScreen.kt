/*
 * Builds the navigation map screen. It first asks for location permissions and then shows either
 * the map or a text prompt. Once access is granted, MapScreenContent gets the NavigationViewModel
 * from Koin and reads its uiState as Compose state. It wraps the caller's navigation callbacks and
 * the view-model events into stable lambdas and passes them, with state getters, to
 * NavigationScreenPortrait. The rest of the file holds the pieces that screen is built from: the
 * map with its geometry split by type, the layer, road and construction-element bottom sheets, and
 * their list rows.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.feature.navigation.ui.map.rememberMapViewWithLifecycle
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.logic.stat.StatCollector
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent.inject
import org.osmdroid.util.GeoPoint
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.ui.platform.testTag
import android.location.Location
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.feature.navigation.ui.map.MapView
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import androidx.compose.material3.OutlinedButton
import java.text.DecimalFormat

// Asks for location permissions and then shows either the map content
// or a prompt explaining that access is needed.
@Composable
fun MapWrapper(
    onDefectItemClick: (defectId: Int) -> Unit,
    onAddDefectClick: (
        inspectionId: Int?,
        controlledSectionId: Int?,
        km: Int?,
        m: String?,
        offset: String?,
        accuracy: String?,
        lat: String?,
        lon: String?,
    ) -> Unit,
    onQuickAddDefectClick: (
        objectId: Int?,
        sectionId: Int?,
        drivingDirectionId: Int?,
        inspectionId: Int?,
        currentKm: Int?,
        currentM: String?,
        currentOffset: String?,
        currentLat: String?,
        currentLon: String?,
    ) -> Unit,
    onChangeInspectionClick: () -> Unit,
    onChangeDirectiveClick: () -> Unit,
    onConstructionElementClick: (
        constructionElementId: Int,
        controlledSectionId: Int?,
        currentKm: Int?,
        currentM: String?,
        currentOffset: String?,
        currentLat: String?,
        currentLon: String?,
    ) -> Unit,
    onBackClick: () -> Unit,
) {
    // Starts false, so the prompt branch renders until the permission callback reports success.
    // Nothing in this file sets it back to false.
    val isGranted = remember {
        mutableStateOf(false)
    }
    // The callback receives a map from permission name to granted flag. The state flips only when
    // every entry is true. For example, fine denied and coarse granted keeps the prompt on screen.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            isGranted.value = true
        }
    }

    // The constant key makes the request run once when MapWrapper enters composition, not on every
    // recomposition. The system dialog is therefore not shown again while this composable stays on
    // screen.
    LaunchedEffect(true) {
        launcher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    // Reading isGranted.value subscribes this composable, so the launcher callback's write
    // recomposes it into the map branch.
    if (isGranted.value) {
        // These are passed by position, so the order must follow MapScreenContent's parameters.
        // There, back comes before the directive and inspection callbacks, unlike in MapWrapper's
        // own signature.
        MapScreenContent(
            onDefectItemClick,
            onAddDefectClick,
            onQuickAddDefectClick,
            onBackClick,
            onChangeDirectiveClick,
            onChangeInspectionClick,
            onConstructionElementClick
        )
    } else {
        // Shown while access is missing: a single centered message with horizontal padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = "Пожалуйста предоставьте разрешение на доступ к местоположению в настройках приложения",
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}

/**
 * Connects the view model to the portrait screen. It logs a screen view, collects one-off effects,
 * reads uiState, turns the caller's callbacks into lambdas that fill in the current position, and
 * forwards user actions as MapUiEvents.
 */
@Composable
fun MapScreenContent(
    onDefectItemClick: (defectId: Int) -> Unit,
    onAddDefectClick: (
        inspectionId: Int?,
        controlledSectionId: Int?,
        km: Int?,
        m: String?,
        offset: String?,
        accuracy: String?,
        lat: String?,
        lon: String?,
    ) -> Unit,
    onQuickAddDefectClick: (
        objectId: Int?,
        sectionId: Int?,
        drivingDirectionId: Int?,
        inspectionId: Int?,
        currentKm: Int?,
        currentM: String?,
        currentOffset: String?,
        currentLat: String?,
        currentLon: String?,
    ) -> Unit,
    onBackClick: () -> Unit,
    onChangeDirectiveClick: () -> Unit,
    onChangeInspectionClick: () -> Unit,
    onConstructionElementClick: (
        constructionElementId: Int,
        controlledSectionId: Int?,
        currentKm: Int?,
        currentM: String?,
        currentOffset: String?,
        currentLat: String?,
        currentLon: String?,
    ) -> Unit,
) {

    // The view model is resolved through Koin and scoped to the current ViewModelStoreOwner, so it
    // survives recomposition.
    val viewModel: NavigationViewModel = koinViewModel()

    // Список быстрого выбора, заполняемый эффектами ViewModel
    var quickSelectConstructionElements by
        remember { mutableStateOf<List<ConstructionElementWithType>>(emptyList()) }

    // Keyed on the view model, so the screen-view event is logged once per view-model instance
    // rather than on each recomposition. StatCollector is fetched lazily from Koin inside the
    // effect.
    LaunchedEffect(viewModel) {
        val stat: StatCollector by inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.NAVY)
    }
    // Collects effects for as long as this composable stays in composition. Only
    // ShowNearestConstructionElements is handled; its list replaces the quick-select state that
    // feeds the quick-select sheet.
    LaunchedEffect(Unit) {
        viewModel.effects.collect {
            when (it) {
                is MapUiEffects.ShowNearestConstructionElements -> {
                    quickSelectConstructionElements = it.constructionElements
                }
            }
        }
    }
    // Every emission of uiState recomposes the readers of this delegate. The lambdas below read it
    // through the delegate, so they see the latest value when invoked.
    val uiState by viewModel.uiState.collectAsState()

    val scope = rememberCoroutineScope()
    // The osmdroid MapView is created once and tied to the lifecycle here, then shared by the map,
    // the rotation event and the zoom and follow controls.
    val mapView = rememberMapViewWithLifecycle()

    // Used when the state has no mission name. The fallback text depends on whether the current
    // feature access includes inspections or only directives.
    val activeMissionName: String = uiState.activeMissionName ?: if (FeatureAccess.current.hasAccessToInspections)  {
        stringResource(id = R.string.active_inspection_not_selected)
    } else {
        stringResource(id = R.string.active_directive_not_selected)
    }

    // Remembered without keys, but uiState is a delegated local, so the lambda re-reads the
    // current state on each click. Positions are sent as strings. For example, km 12, m 45.0 and a
    // missing location give 12, "45.0", then null for accuracy, latitude and longitude.
    val onAddDefectInvoker: () -> Unit = remember {
        {
            with(uiState) {
                onAddDefectClick(
                    activeInspectionId,
                    controlledSection?.id,
                    currentKm,
                    currentM?.toString(),
                    currentOffset?.toString(),
                    location?.accuracy?.toString(),
                    location?.latitude?.toString(),
                    location?.longitude?.toString()
                )
            }
        }
    }
    // Same pattern as the add-defect invoker. It also sends the object, section and
    // driving-direction ids, but no accuracy.
    val onQuickAddDefectInvoker: () -> Unit = remember {
        {
            with(uiState) {
                onQuickAddDefectClick(
                    controlledObject?.id,
                    controlledSection?.id,
                    drivingDirection?.id,
                    activeInspectionId,
                    currentKm,
                    currentM?.toString(),
                    currentOffset?.toString(),
                    location?.latitude?.toString(),
                    location?.longitude?.toString()
                )
            }
        }
    }
    // Receives the element id from the list row and combines it with the current section, km,
    // meter, offset and coordinates at the moment of the click.
    val onConstructionElementClickInvoker: (constructionElementId: Int) -> Unit = remember {
        {
            val currentKm = uiState.currentKm
            val currentM  = uiState.currentM
            val currentOffset = uiState.currentOffset
            val currentLat = uiState.location?.latitude?.toString()
            val currentLon = uiState.location?.longitude?.toString()

            onConstructionElementClick(
                it,
                uiState.controlledSection?.id,
                currentKm,
                currentM?.toString(),
                currentOffset?.toString(),
                currentLat,
                currentLon,
            )
        }
    }
    // Launched in the composition's scope. saveMapPropertiesAndBack receives the view model and
    // calls onBackClick as its final step, so navigation waits for the properties to be saved.
    val onBackInvoker: () -> Unit = remember {
        {
            scope.launch {
                saveMapPropertiesAndBack(viewModel) {
                    onBackClick()
                }
            }
        }
    }

    // Each of these remembered lambdas only wraps its argument in the matching MapUiEvents type
    // and hands it to receiveUiEvent.
    val onListStateChange: (NearbyObjectsListState) -> Unit = remember {
        {
            viewModel.receiveUiEvent(MapUiEvents.ChangeListState(it))
        }
    }

    val onLayerChecked: (Map<Layer, Boolean>) -> Unit = remember {
        {
            viewModel.receiveUiEvent(MapUiEvents.LayerChecked(it))
        }
    }

    val onControlledSectionChanged: (ControlledSectionEntity) -> Unit = remember {
        {
            viewModel.receiveUiEvent(
                MapUiEvents.ControlledSectionChanged(it)
            )
        }
    }

    // The radius comes from the map view together with the tapped point. The view model uses the
    // pair to find construction elements near that point.
    val onMapClick: (point: GeoPoint, radius: Double) -> Unit = remember {
        { point: GeoPoint, radius: Double ->
            viewModel.receiveUiEvent(
                MapUiEvents.ShowConstructionElementsUnderClick(point, radius)
            )
        }
    }
    val onConstructionElementDoubleTap: (ConstructionElementWithType) -> Unit = remember {
        {
            viewModel.receiveUiEvent(
                MapUiEvents.OnConstructionElementDoubleTapClick( it)
            )
        }
    }

    // Picked again on each recomposition from FeatureAccess.current: the inspection callback when
    // inspections are available, otherwise the directive one.
    val onChangeClick: () -> Unit = if(FeatureAccess.current.hasAccessToInspections) {
        onChangeInspectionClick
    } else {
        onChangeDirectiveClick
    }

    // Not remembered, so a new lambda is made on each recomposition. It carries the MapView so the
    // view model can act on the map directly.
    val onRotationButtonClick: () -> Unit = {
        viewModel.receiveUiEvent(MapUiEvents.OnRotationButtonClick(mapView))
    }

    // ViewHidden carries the zoom level passed in by the map view, so the view model can keep it
    // when the map is hidden.
    val onViewAppeared: () -> Unit = { viewModel.receiveUiEvent(MapUiEvents.ViewAppeared) }
    val onViewHidden: (zoom: Double) -> Unit = {
        viewModel.receiveUiEvent(
            MapUiEvents.ViewHidden(it)
        )
    }

    // State is passed as getter lambdas, so reads happen inside the child that calls them. Changes
    // then recompose that child instead of this whole function.
    NavigationScreenPortrait(
        mapView = mapView,
        km = {uiState.currentKm},
        meter = {uiState.currentM},
        controlledSectionString = {uiState.controlledSectionString},
        layersState = {uiState.checkedLayers},
        onBackClick = onBackClick,
        nearbyDefects = { uiState.nearbyDefects},
        listState = {uiState.listState},
        onAddDefectClick = onAddDefectInvoker,
        onQuickAddDefectClick = onQuickAddDefectInvoker,
        onDefectItemClick = onDefectItemClick,
        onChangeListState = onListStateChange,
        controlledSectionPoints = {uiState.controlledSectionPoints},
        onLayerChange = onLayerChecked,
        onChangeMissionClick = onChangeClick,
        onRotationButtonClick = onRotationButtonClick,
        activeMissionName = activeMissionName,
        nearbyConstructionElements = {uiState.nearConstructionElements},
        longClickOnMap = onMapClick,
        quickSelectConstructionElements = remember { { quickSelectConstructionElements } },
        nearbyRoads = {uiState.nearbyRoadsPositions},
        onSelectControlledSectionClick = onControlledSectionChanged,
        onConstructionElementDoubleTapClick = onConstructionElementDoubleTap,
        onConstructionElementLongClick = onConstructionElementClickInvoker,
        activeConstructionElement = { uiState.activeConstructionElement },
        zoom = {uiState.zoom},
        saveMapProperties = onBackInvoker,
        distanceMarks = { uiState.distanceMarks },
        location = { uiState.location },
        getAllDefectsPoints = {uiState.allDefectsGeoPoints},
        onViewAppeared = onViewAppeared,
        onViewHidden = onViewHidden
    )

}

/**
 * Modal sheet listing nearby controlled sections. Choosing one passes the section entity to the
 * selection callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RoadInfoBottomSheet(
    nearbyRoads: () -> Map<ControlledSectionEntity, String>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
    selectRoadModalState: SheetState,
    onDismissRequest: () -> Unit,
) {
    // Dismissal is handled by the caller, who owns the visibility flag and the sheet state.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = selectRoadModalState
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The getter is passed on as is, so the map is read inside RoadList.
            RoadList(
                nearbyRoads = nearbyRoads,
                onSelectControlledSectionClick = onSelectControlledSectionClick
            )
        }
    }
}

/**
 * These private helpers only read or write the value of the MutableState flag they are given for a
 * sheet's visibility.
 */
private fun readShowMapLayerBottomSheet(showMapLayerBottomSheet: MutableState<Boolean>): Boolean {
    return showMapLayerBottomSheet.value
}

private fun writeShowMapLayerBottomSheet(
    showMapLayerBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showMapLayerBottomSheet.value = value
}

private fun readShowRoadInfoBottomSheet(showRoadInfoBottomSheet: MutableState<Boolean>): Boolean {
    return showRoadInfoBottomSheet.value
}

private fun writeShowRoadInfoBottomSheet(
    showRoadInfoBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showRoadInfoBottomSheet.value = value
}

private fun readShowQuickSelectConstructionElementsBottomSheet(showQuickSelectConstructionElementsBottomSheet: MutableState<Boolean>): Boolean {
    return showQuickSelectConstructionElementsBottomSheet.value
}

private fun writeShowQuickSelectConstructionElementsBottomSheet(
    showQuickSelectConstructionElementsBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showQuickSelectConstructionElementsBottomSheet.value = value
}

/**
 * Modal sheet with the quick-select list of construction elements filled from the
 * ShowNearestConstructionElements effect.
 */
@ExperimentalMaterial3Api
@Composable
fun QuickSelectConstructionElementBottomSheet(
    quickSelectConstructionElements: () -> List<ConstructionElementWithType>,
    onConstructionElementLongClick: (Int) -> Unit,
    quickSelectConstructionElementModalState: SheetState,
    onDismissRequest: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = quickSelectConstructionElementModalState,
    ) {
        // Scrollable because the list length depends on how many elements the effect returned.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onDismissRequest doubles as the list's hide action, so picking an element closes the
            // sheet before the selection callback runs.
            ConstructionElementBottomSheetList(
                quickSelectConstructionElements,
                onConstructionElementLongClick,
                onDismissRequest,
            )
        }
    }
}

/**
 * Modal sheet hosting the layer toggles with 16 dp padding on all sides.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MapLayersBottomSheet(
        layersState: () -> Map<Layer, Boolean>,
        onLayerChange: (Map<Layer, Boolean>) -> Unit,
        mapLayersState: SheetState,
        onDismissRequest: () -> Unit
        ) {
        ModalBottomSheet(onDismissRequest = onDismissRequest, sheetState = mapLayersState) {
                Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        MapLayers(layersState, onLayerChange)
                }
        }
}

/**
 * Heading followed by one row per entry in the layer map.
 */
@Composable
private fun MapLayers(
        layersState: () -> Map<Layer, Boolean>,
        onLayerChange: (Map<Layer, Boolean>) -> Unit
        ) {
        Text(text = "Слои", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.height(12.dp))
        // Rows follow the map's iteration order, and each row gets the getter, not a snapshot of
        // the map.
        layersState().forEach { layer -> Layer(layer, layersState, onLayerChange) }
}

/**
 * A full-width row with the layer name and checkbox pushed to opposite ends.
 */
@Composable
internal fun Layer(
    entry: Map.Entry<Layer, Boolean>,
    layersState: () -> Map<Layer, Boolean>,
    onLayerChange: (Map<Layer, Boolean>) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LayerContent(
            entry = entry,
            layersState = layersState,
            onLayerChange = onLayerChange
        )
    }
}

/**
 * Renders the layer name and its visibility checkbox for a single entry.
 */
@Composable
private fun LayerContent(
    entry: Map.Entry<Layer, Boolean>,
    layersState: () -> Map<Layer, Boolean>,
    onLayerChange: (Map<Layer, Boolean>) -> Unit
) {
    Text(
        text = entry.key.layerName,
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.bodySmall
    )

    // The test tag is the layer name, so UI tests can find the checkbox of a given layer. The
    // handler is remembered on the getter, entry and callback.
    Checkbox(
        modifier = Modifier.testTag(entry.key.layerName),
        checked = entry.value,
        onCheckedChange = remember(layersState, entry, onLayerChange) {
            {
                // Copy the current layer map with this layer's visibility replaced.
                val updatedLayer = layersState().toMutableMap()
                // The map is re-read at click time. For example, with {A=true, B=false}, checking
                // B sends {A=true, B=true}; other entries keep their current values.
                updatedLayer[entry.key] = it
                // An immutable copy is sent, so the receiver does not share the mutable buffer.
                onLayerChange(updatedLayer.toMap())
            }
        },
    )
}

// Map view with the nearby construction elements split by geometry type,
// plus the map interface with its zoom and follow-location controls.
@Composable
internal fun MapContent(
    mapView: MapView,
    distanceMarks: () -> List<DistanceMarkEntity>,
    controlledSectionPoints: () -> List<GeoPoint>,
    layersState: () -> Map<Layer, Boolean>,
    location: () -> Location?,
    zoom: () -> Double,
    onShowMapLayerBottomSheet: () -> Unit,
    onShowRoadInfoBottomSheet: () -> Unit,
    onChangeMissionClick: () -> Unit,
    onRotationButtonClick: () -> Unit,
    activeMissionName: String,
    onQuickAddDefectClick: () -> Unit,
    onAddDefectClick: () -> Unit,
    onBackClick: () -> Unit,
    km: () -> Int?,
    meter: () -> Double?,
    controlledSectionString: () -> String?,
    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit,
    nearbyDefects: () -> List<DomainDefect>,
    nearbyConstructionElements: () -> List<ConstructionElementWithGeometry>,
    longClickOnMap: (GeoPoint, Double) -> Unit,
    constructionElementsBottomSheetGoingToHide: () -> Boolean,
    onShowConstructionElementsBottomSheet: () -> Unit,
    onDefectItemClick: (Int) -> Unit,
    onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    onConstructionElementLongClick: (Int) -> Unit,
    activeConstructionElement: () -> ActiveConstructionElement?,
    getAllDefectsPoints: () -> List<DefectPointWithStatus>,
    onViewAppeared: () -> Unit,
    onViewHidden: (Double) -> Unit
) {
    // The map keeps getters throughout, so overlays read the latest lists when they redraw.
    MapView(
        modifier = Modifier
            .fillMaxSize()
            .testTag("map"),
        map = mapView,
        getDefectsPoints = getAllDefectsPoints,
        getControlledSectionPoints = controlledSectionPoints,
        getActivatedLayers = layersState,
        getDistanceMarks = distanceMarks,
        location = location,
        zoom = zoom,
        longClickedOnMapForConstructionElementsBottomSheet = remember(longClickOnMap, onShowConstructionElementsBottomSheet) {
            { geoPoint: GeoPoint, radius: Double ->
                longClickOnMap(geoPoint, radius)
                // The event goes to the view model first, then the sheet is asked to show, so the
                // lookup for the tapped point is requested before the sheet appears.
                onShowConstructionElementsBottomSheet()
            }
        },
        constructionElementsBottomSheetGoingToHide = constructionElementsBottomSheetGoingToHide,
        getPointConstructionElements = remember(nearbyConstructionElements) {
            {
                // Keeps only POINT elements and maps each to its geometry. The filter runs again
                // on every call, so the result tracks the current nearby list.
                nearbyConstructionElements()
                    .filter {
                        it.constructionElement.constructionElement.geometryType ==
                                GeometryType.POINT
                    }
                    .map { it.geometry }
            }
        },
        getLineConstructionElement = remember(nearbyConstructionElements) {
            {
                // Same filtering for LINEAR elements, giving the line overlays.
                nearbyConstructionElements()
                    .filter {
                        it.constructionElement.constructionElement.geometryType ==
                                GeometryType.LINEAR
                    }
                    .map { it.geometry }
            }
        },
        getPolygonOverlays = remember(nearbyConstructionElements) {
            {
                // Same filtering for POLYGON elements. An element of any other geometry type ends
                // up in none of these three lists.
                nearbyConstructionElements()
                    .filter {
                        it.constructionElement.constructionElement.geometryType ==
                                GeometryType.POLYGON
                    }
                    .map { it.geometry }
            }
        },
        getActiveConstructionElement = activeConstructionElement,
        onViewAppeared = onViewAppeared,
        onViewHidden = onViewHidden
    )

    // The overlay controls drawn above the map. Layer and road buttons open their sheets through
    // the callbacks passed in here.
    MapInterface(
        modifier = Modifier,
        onLayerClick = onShowMapLayerBottomSheet,
        onRotationButtonClick = onRotationButtonClick,
        activeMissionName = activeMissionName,
        onChangeMissionClick = onChangeMissionClick,
        onQuickAddDefectClick = onQuickAddDefectClick,
        onAddDefectClick = onAddDefectClick,
        onBackClick = onBackClick,
        onFollowLocationClick = remember(mapView) {
            {
                (mapView.overlays?.firstOrNull { it is MyLocationNewOverlay } as MyLocationNewOverlay)
                    .enableFollowLocation()
            }
        },
        onZoomIn = remember(mapView) {
            {
                // Zoom in and zoom out go straight to the osmdroid controller and skip the view
                // model.
                mapView.controller.zoomIn()
            }
        },
        onZoomOut = remember(mapView) {
            {
                mapView.controller.zoomOut()
            }
        },
        km = km,
        meter = meter,
        controlledSectionString = controlledSectionString,
        listState = listState,
        onChangeListState = onChangeListState,
        nearbyDefects = nearbyDefects,
        nearbyConstructionElements = nearbyConstructionElements,
        onDefectItemClick = onDefectItemClick,
        onChangeCurrentRoadClick = onShowRoadInfoBottomSheet,
        onConstructionElementDoubleTapClick = onConstructionElementDoubleTapClick,
        onConstructionElementLongClick = onConstructionElementLongClick
    )
}

/**
 * One button per nearby section whose position text is present.
 */
@Composable
internal fun RoadList(
    nearbyRoads: () -> Map<ControlledSectionEntity, String?>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
) {
    // Rows follow the map's entry order; RoadItem decides whether an entry is shown.
    nearbyRoads().entries.forEach { entry ->
        RoadItem(entry, onSelectControlledSectionClick)
    }
}

/**
 * Plain column of element buttons; the caller supplies scrolling.
 */
@Composable
internal fun ConstructionElementBottomSheetList(
    nearbyConstructionElements: () -> List<ConstructionElementWithType>,
    onSelectConstructionElementClick: (Int) -> Unit,
    hideBottomSheet: () -> Unit,
) {
    nearbyConstructionElements().forEach { constructionElement ->
        ConstructionElementItem(
            constructionElement,
            onSelectConstructionElementClick,
            hideBottomSheet
        )
    }
}

/**
 * One element button; clicking it hides the sheet first, then sends the element id.
 */
@Composable
private fun ConstructionElementItem(
    constructionElement: ConstructionElementWithType,
    onSelectConstructionElementClick: (Int) -> Unit,
    hideBottomSheet: () -> Unit,
) {
    OutlinedButton(
        onClick = {
            hideBottomSheet()
            onSelectConstructionElementClick(constructionElement.constructionElement.id)
        },
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Label is the type name, two spaces, then start km, " + ", and start meters formatted
        // with "#000", which pads to at least three digits. For example, km 12 and m 5 give "12 +
        // 005".
        Text(
            text = "${constructionElement.constructionElementType.typeName}" +
                "  ${constructionElement.constructionElement.positionStartKm} + ${
                    DecimalFormat("#000").format(
                        constructionElement.constructionElement.positionStartM
                    ) ?: "-"
                }"
        )
    }
}

/**
 * Skips entries whose position text is null, so such sections cannot be selected.
 */
@Composable
private fun RoadItem(
    entry: Map.Entry<ControlledSectionEntity, String?>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
) {
    val positionAsString = entry.value
    if (positionAsString != null) {
        OutlinedButton(
            onClick = { onSelectControlledSectionClick(entry.key) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = positionAsString,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
