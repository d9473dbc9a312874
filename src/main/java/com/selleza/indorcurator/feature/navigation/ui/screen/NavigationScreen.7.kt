package com.selleza.indorcurator.feature.navigation.ui.screen

import android.location.Location
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.feature.navigation.ui.map.MapView
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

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
    // The "map" test tag lets UI tests locate the map view.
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
                // The long press first reports the point and radius, then opens the construction
                // elements bottom sheet. The lambda is remembered on both callbacks, so MapView
                // receives the same instance until one of them changes.
                onShowConstructionElementsBottomSheet()
            }
        },
        constructionElementsBottomSheetGoingToHide = constructionElementsBottomSheetGoingToHide,
        getPointConstructionElements = remember(nearbyConstructionElements) {
            {
                // Each provider reads nearbyConstructionElements only when MapView invokes it, so
                // filtering happens there and not during this composition. The full list is
                // filtered once per provider.
                nearbyConstructionElements()
                    .filter {
                        // Elements are split by geometry type, and a type other than POINT, LINEAR
                        // or POLYGON reaches no provider. For example, 2 points, 1 line and 2
                        // polygons give lists of 2, 1 and 2 geometries.
                        it.constructionElement.constructionElement.geometryType ==
                                GeometryType.POINT
                    }
                    .map { it.geometry }
            }
        },
        getLineConstructionElement = remember(nearbyConstructionElements) {
            {
                nearbyConstructionElements()
                    .filter {
                        // Only LINEAR elements go to the lines provider.
                        it.constructionElement.constructionElement.geometryType ==
                                GeometryType.LINEAR
                    }
                    .map { it.geometry }
            }
        },
        getPolygonOverlays = remember(nearbyConstructionElements) {
            {
                nearbyConstructionElements()
                    .filter {
                        // Only POLYGON elements go to the polygons provider.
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
                // Zoom buttons drive the osmdroid controller directly; the zoom value passed into
                // this composable is not changed here. Each lambda is remembered per MapView
                // instance.
                mapView.controller.zoomIn()
            }
        },
        onZoomOut = remember(mapView) {
            {
                // Zooms out by one step through the same controller.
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
