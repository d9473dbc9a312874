package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

    val viewModel: NavigationViewModel = koinViewModel()

    // Список быстрого выбора, заполняемый эффектами ViewModel
    var quickSelectConstructionElements by
        remember { mutableStateOf<List<ConstructionElementWithType>>(emptyList()) }

    // Keyed on the ViewModel, so the screen view is logged once for each ViewModel instance, not
    // on every recomposition.
    LaunchedEffect(viewModel) {
        val stat: StatCollector by inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.NAVY)
    }
    // Collects ViewModel effects for as long as this screen stays in composition. The Unit key
    // means the collection never restarts on recomposition.
    LaunchedEffect(Unit) {
        viewModel.effects.collect {
            when (it) {
                is MapUiEffects.ShowNearestConstructionElements -> {
                    // Each effect replaces the whole list; nothing is merged with the previous
                    // value.
                    quickSelectConstructionElements = it.constructionElements
                }
            }
        }
    }
    val uiState by viewModel.uiState.collectAsState()

    val scope = rememberCoroutineScope()
    val mapView = rememberMapViewWithLifecycle()

    // Used only when no mission name is set. The fallback text depends on whether inspections are
    // accessible.
    val activeMissionName: String = uiState.activeMissionName ?: if (FeatureAccess.current.hasAccessToInspections)  {
        stringResource(id = R.string.active_inspection_not_selected)
    } else {
        stringResource(id = R.string.active_directive_not_selected)
    }

    // Remembered once, but each call reads the latest state: `uiState` is a delegated property, so
    // the lambda reads the State's value when invoked, not when created.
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
    // Same capture rule as the add-defect callback: the current uiState is read at click time.
    // Every field may be null and is passed through as null.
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
    // Position is taken from uiState at click time. The element id comes from the caller.
    val onConstructionElementClickInvoker: (constructionElementId: Int) -> Unit = remember {
        {
            val currentKm = uiState.currentKm
            val currentM  = uiState.currentM
            val currentOffset = uiState.currentOffset
            val currentLat = uiState.location?.latitude.toString()
            val currentLon = uiState.location?.longitude.toString()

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
    // navigateBackFromMap is a suspend call, so it runs in the composition's scope. onBackClick is
    // invoked only from its callback.
    val onBackInvoker: () -> Unit = remember {
        {
            scope.launch {
                saveMapPropertiesAndBack(viewModel) {
                    onBackClick()
                }
            }
        }
    }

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

    // Not remembered. The target is chosen again on each recomposition from the current feature
    // access.
    val onChangeClick: () -> Unit = if(FeatureAccess.current.hasAccessToInspections) {
        onChangeInspectionClick
    } else {
        onChangeDirectiveClick
    }

    // Sends the MapView held by this screen along with the event. This lambda is recreated on
    // every recomposition.
    val onRotationButtonClick: () -> Unit = {
        viewModel.receiveUiEvent(MapUiEvents.OnRotationButtonClick(mapView))
    }

    val onViewAppeared: () -> Unit = { viewModel.receiveUiEvent(MapUiEvents.ViewAppeared) }
    val onViewHidden: (zoom: Double) -> Unit = {
        viewModel.receiveUiEvent(
            MapUiEvents.ViewHidden(it)
        )
    }

    // State values go down as lambdas, so each one is read when the child invokes it, not at this
    // point.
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
