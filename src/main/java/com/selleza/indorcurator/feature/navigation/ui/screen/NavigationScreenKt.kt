/*
 * Builds the portrait navigation screen by passing the caller's state getters and event callbacks
 * through to MapContent and to three modal bottom sheets. Each sheet has a local boolean flag and
 * a remembered sheet state. MapContent sets a flag to true to open its sheet. The sheet sets its
 * flag back to false when dismissed, which removes it from composition. Most data comes in as
 * lambdas, so the values are read only where the child composables call them.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import android.location.Location
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

// Portrait layout of the navigation screen: the map content and the bottom sheets
// (map layers, road info, quick select), plus back handling and their toggles.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NavigationScreenPortrait(
    mapView: MapView,
    km: () -> Int?,
    meter: () -> Double?,
    controlledSectionString: () -> String?,
    layersState: () -> Map<Layer, Boolean>,
    onBackClick: () -> Unit,
    nearbyDefects: () -> List<DomainDefect>,
    listState: () -> NearbyObjectsListState,
    onAddDefectClick: () -> Unit,
    onQuickAddDefectClick: () -> Unit,
    onDefectItemClick: (Int) -> Unit,
    onChangeListState: (NearbyObjectsListState) -> Unit,
    controlledSectionPoints: () -> List<GeoPoint>,
    onLayerChange: (Map<Layer, Boolean>) -> Unit,
    onChangeMissionClick: () -> Unit,
    onRotationButtonClick: () -> Unit,
    activeMissionName: String,
    nearbyConstructionElements: () -> List<ConstructionElementWithGeometry>,
    longClickOnMap: (GeoPoint, Zoom : Double) -> Unit,
    quickSelectConstructionElements: () -> List<ConstructionElementWithType>,
    nearbyRoads: () -> Map<ControlledSectionEntity, String>,
    onSelectControlledSectionClick: (ControlledSectionEntity) -> Unit,
    onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    onConstructionElementLongClick: (Int) -> Unit,
    activeConstructionElement: () -> ActiveConstructionElement?,
    zoom: () -> Double,
    saveMapProperties: () -> Unit,
    distanceMarks: () -> List<DistanceMarkEntity>,
    location: () -> Location?,
    getAllDefectsPoints: () -> List<DefectPointWithStatus>,
    onViewAppeared: () -> Unit,
    onViewHidden: (Double) -> Unit,
) {
    // This scope is tied to this composable. It runs the hide animation of the road info sheet, so
    // clearing the sheet's flag can wait until that animation ends.
    val scope = rememberCoroutineScope()

    // While this composable is composed, the system back press is intercepted, and the handler
    // only calls saveMapProperties. The onBackClick callback is not called here; it goes to
    // MapContent for its own back control.
    BackHandler(onBack = { saveMapProperties() })

    // Map Layers BottomSheet
    var showMapLayerBottomSheet by remember { mutableStateOf(false) }

    // The sheet state is remembered on every composition, not inside the if below. Because of this
    // it lives on while the sheet is hidden, and each sheet keeps its own state object.
    val mapLayersBottomSheetState = rememberModalBottomSheetState()

    // The sheet is in composition only while the flag is true. Its onDismissRequest clears the
    // flag, which takes the sheet out again.
    if (showMapLayerBottomSheet) {
        MapLayersBottomSheet(
            layersState = layersState,
            onLayerChange = onLayerChange,
            mapLayersState = mapLayersBottomSheetState,
            onDismissRequest = { showMapLayerBottomSheet = false },
        )
    }

    // Road Info BottomSheet
    var showRoadInfoBottomSheet by remember {
        mutableStateOf(false)
    }
    val roadInfoBottomSheetState = rememberModalBottomSheetState()

    // Choosing a road first passes the entity to the caller. It then animates the sheet closed and
    // clears the flag only in invokeOnCompletion. Clearing the flag at once would remove the sheet
    // before the animation ends. The completion handler also runs if the coroutine is cancelled,
    // so the flag is cleared either way.
    if (showRoadInfoBottomSheet) {
        RoadInfoBottomSheet(
            nearbyRoads = nearbyRoads,
            onSelectControlledSectionClick = { controlledSectionEntity ->
                onSelectControlledSectionClick.invoke(controlledSectionEntity)
                scope.launch { roadInfoBottomSheetState.hide() }
                    .invokeOnCompletion { showRoadInfoBottomSheet = false }
            },
            selectRoadModalState = roadInfoBottomSheetState,
            onDismissRequest = { showRoadInfoBottomSheet = false },
        )
    }

    // Quick Select BottomSheet
    var showQuickSelectConstructionElementsBottomSheet by remember {
        mutableStateOf(false)
    }
    // MapContent reads this state's targetValue through
    // constructionElementsBottomSheetGoingToHide. The lambda returns true while the sheet is
    // animating toward Hidden. It also returns true before the sheet has ever been shown, because
    // a fresh state targets Hidden.
    val quickSelectConstructionElementsBottomSheetState = rememberModalBottomSheetState()

    // Unlike the road sheet, a long click here is passed straight through and does not close the
    // sheet. In this code the flag is cleared only by onDismissRequest.
    if (showQuickSelectConstructionElementsBottomSheet) {
        QuickSelectConstructionElementBottomSheet(
            quickSelectConstructionElements = quickSelectConstructionElements,
            onConstructionElementLongClick = onConstructionElementLongClick,
            quickSelectConstructionElementModalState = quickSelectConstructionElementsBottomSheetState,
            onDismissRequest = { showQuickSelectConstructionElementsBottomSheet = false },
        )
    }

    // The three "show" lambdas only set the local flags, so MapContent opens sheets without
    // holding their state. All other arguments are passed through unchanged.
    MapContent(
        mapView = mapView,
        onShowMapLayerBottomSheet = { showMapLayerBottomSheet = true },
        onShowRoadInfoBottomSheet = { showRoadInfoBottomSheet = true },
        onChangeMissionClick = onChangeMissionClick,
        onRotationButtonClick = onRotationButtonClick,
        location = location,
        activeMissionName = activeMissionName,
        onQuickAddDefectClick = onQuickAddDefectClick,
        onAddDefectClick = onAddDefectClick,
        onBackClick = onBackClick,
        zoom = zoom,
        km = km,
        meter = meter,
        controlledSectionString = controlledSectionString,
        listState = listState,
        onChangeListState = onChangeListState,
        nearbyDefects = nearbyDefects,
        nearbyConstructionElements = nearbyConstructionElements,
        longClickOnMap = longClickOnMap,
        controlledSectionPoints = controlledSectionPoints,
        constructionElementsBottomSheetGoingToHide = { quickSelectConstructionElementsBottomSheetState.targetValue == SheetValue.Hidden },
        onShowConstructionElementsBottomSheet = { showQuickSelectConstructionElementsBottomSheet = true },
        onDefectItemClick = onDefectItemClick,
        onConstructionElementDoubleTapClick = onConstructionElementDoubleTapClick,
        onConstructionElementLongClick = onConstructionElementLongClick,
        activeConstructionElement = activeConstructionElement,
        layersState = layersState,
        distanceMarks = distanceMarks,
        getAllDefectsPoints = getAllDefectsPoints,
        onViewAppeared = onViewAppeared,
        onViewHidden = onViewHidden,
    )
}
