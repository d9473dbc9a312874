/*
 * Shows an osmdroid map inside Compose and keeps its overlays in step with data passed in as
 * getter lambdas. A one-time setup effect sets the tile provider and zoom, then adds the overlays
 * in drawing order. Other effects slot in the road tile layer, the location overlay and the
 * selection circle at set positions, and they move the camera to the active construction element.
 * On each update, the AndroidView finds every overlay by its type, rebuilds its items from the
 * getters and turns it on or off by the activated layers. The tap flag and circle centre are
 * shared state between the construction-elements tap callback and the circle effect.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import android.location.Location
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selleza.common.utils.writeOnDrawable
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.feature.navigation.ui.functions.GeometryListMutationPolicy
import com.selleza.indorcurator.feature.navigation.ui.screen.ActiveConstructionElement
import com.selleza.indorcurator.feature.navigation.ui.screen.DefectPointWithStatus
import com.selleza.indorcurator.feature.navigation.ui.screen.Layer
import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.curatorPolygonFill
import com.selleza.indorcurator.ui.theme.curatorPolygonOutline
import com.selleza.indorcurator.ui.theme.curatorPolyline
import kotlinx.coroutines.flow.flow
import org.koin.compose.koinInject
import org.koin.core.qualifier.named
import org.locationtech.jts.geom.Geometry
import org.osmdroid.bonuspack.utils.BonusPackHelper
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.IconOverlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import org.osmdroid.tileprovider.MapTileProviderBasic

private const val DISTANCE_MARKS_OVERLAY = "DISTANCE_MARKS_OVERLAY"
private const val DEFECTS_OVERLAY = "DEFECTS_OVERLAY"

/**
 * Data comes in as lambdas, so each value is read where it is needed: inside effects,
 * derivedStateOf or the AndroidView update. The zoom() lambda is read only once, in the setup
 * effect. onViewHidden gets the map's current zoom each time the lifecycle pauses.
 */
@Composable
fun MapView(
    modifier: Modifier = Modifier,
    map: MapView,
    getDefectsPoints: () -> List<DefectPointWithStatus>,
    getControlledSectionPoints: () -> List<GeoPoint>,
    getActivatedLayers: () -> Map<Layer, Boolean>,
    getDistanceMarks: () -> List<DistanceMarkEntity>,
    longClickedOnMapForConstructionElementsBottomSheet: (geoPoint: GeoPoint, radius: Double) -> Unit,
    constructionElementsBottomSheetGoingToHide: () -> Boolean,
    location: () -> Location?,
    zoom: () -> Double,
    getPointConstructionElements: () -> List<Geometry>,
    getLineConstructionElement: () -> List<Geometry>,
    getPolygonOverlays: () -> List<Geometry>,
    onViewAppeared: () -> Unit,
    onViewHidden: (zoom: Double) -> Unit,
    getActiveConstructionElement: () -> ActiveConstructionElement?,
) {
    // This Koin tile provider under the "MAIN_TILE" qualifier becomes the map's base tile source,
    // set only in the setup effect.
    val tileProviderBasic = koinInject<MapTileProviderBasic>(qualifier = named("MAIN_TILE"))

    // When the first component of this state is non-null, it is wrapped in a TilesOverlay further
    // down.
    val tileProviderRoad by getRoadTileProvider()

    val context = LocalContext.current

    /*
    * Moves the map to the active construction element
    * and waits until its animation ends.
    * */
    val activeConstructionElement = getActiveConstructionElement()

    // The effect is keyed on the element itself, so it reruns only when a different element
    // arrives, and a null element does nothing. Follow-location is turned off first so the
    // location overlay does not keep pulling the camera back to the user.
    LaunchedEffect(key1 = activeConstructionElement) {
        activeConstructionElement?.let { item ->
            map.overlays?.filterIsInstance<MyLocationNewOverlay>()?.firstOrNull()
                ?.disableFollowLocation()
            map.overlayManager.filterIsInstance<ConstructionElementsAnimationOverlay>()
                .firstOrNull()?.let {
                    // The animation overlay gets the element before the camera moves, and
                    // animateItem is called after the move for every geometry type.
                    it.setItemInfo(
                        itemType = item.geometryType,
                        geometry = item.geometry,
                    )
                    when (item.geometryType) {
                        GeometryType.POLYGON -> {
                            // The Polygon is built only to get its bounds. JTS coordinates hold
                            // longitude in x and latitude in y, so a coordinate (x=37.6, y=55.7)
                            // becomes GeoPoint(55.7, 37.6).
                            val polygon = Polygon()
                            polygon.points = item.geometry.coordinates.map {
                                GeoPoint(it.y, it.x)
                            }

                            map.controller.animateTo(
                                GeoPoint(
                                    polygon.bounds.centerLatitude,
                                    polygon.bounds.centerLongitude
                                )
                            )
                            map.zoomToBoundingBox(
                                polygon.bounds,
                                true
                            )
                        }

                        GeometryType.LINEAR -> {
                            // As with polygons, this Polyline is built only to compute the
                            // bounding box of the line's coordinates.
                            val polyline = Polyline()
                            polyline.setPoints(item.geometry.coordinates.map {
                                GeoPoint(it.y, it.x)
                            })

                            map.controller.animateTo(
                                GeoPoint(
                                    polyline.bounds.centerLatitude,
                                    polyline.bounds.centerLongitude
                                )
                            )
                            map.zoomToBoundingBox(
                                polyline.bounds,
                                true
                            )
                        }

                        // A point has no extent to fit into view, so a fixed zoom of 20 is set and
                        // the camera animates to its single coordinate.
                        GeometryType.POINT -> {
                            map.controller.setZoom(20.0)
                            map.controller.animateTo(
                                GeoPoint(
                                    item.geometry.coordinate.y,
                                    item.geometry.coordinate.x
                                )
                            )
                        }

                        else -> {}
                    }
                    it.animateItem(map)
                }
        }
    }

    // Deriving only the null check means readers react when the location appears or disappears,
    // not on every fix.
    val isLocationNull by remember {
        derivedStateOf {
            location() == null
        }
    }

    val locationOverlay by getLocationOverlay(map, location)

    // This flag is shared by the tap callback on the construction elements overlay and the circle
    // overlay's changeIsDrawCircleClicked. Changing it restarts the circle effect below.
    val isDrawCircleClicked = remember {
        mutableStateOf(false)
    }

    // The placeholder (0.0, 0.0) centre is shared with the tap callback and with the collector
    // that drives the circle.
    val drawCenterCircle = remember {
        mutableStateOf(GeoPoint(0.0, 0.0))
    }

    // The access value is read only inside the one-time setup effect. A later change does not swap
    // the tap callback that was already installed.
    val accessToConstructionElements by rememberUpdatedState(
        FeatureAccess.current.hasAccessToSeeConstructionElementsListOnMap
    )

    // The overlay is remembered once, so it keeps the long-click lambda from the first
    // composition. The vertical offset is the screen height divided by 6.5 and truncated, for
    // example 2340 px gives 360.
    val circleOverlay = remember {
        ConstructionElementsCircleOverlay(
            changeIsDrawCircleClicked = {
                isDrawCircleClicked.value = it
            },
            longClickedOnMapForConstructionElementsBottomSheet = longClickedOnMapForConstructionElementsBottomSheet,
            yOffset = (context.resources.displayMetrics.heightPixels / 6.5).toInt()
        )
    }

    // The effect is keyed on both the tap flag and the bottom sheet's hide state, so a change in
    // either cancels the running collect and starts again.
    LaunchedEffect(
        isDrawCircleClicked.value,
        constructionElementsBottomSheetGoingToHide()
    ) {
        if (isDrawCircleClicked.value) {
            // The overlay is removed before re-adding so repeated taps never leave two copies in
            // the list.
            map.overlays.remove(circleOverlay)
            // Inserting at the construction elements overlay's index puts the circle just before
            // it in the list. osmdroid draws overlays in list order, so the circle is drawn
            // beneath that overlay. If that overlay is missing, the circle is appended at the end.
            val index =
                map.overlays.indexOfFirst { it is ConstructionElementsOverlay }
            if (index != -1) {
                map.overlayManager.add(index, circleOverlay)
            } else {
                map.overlayManager.add(circleOverlay)
            }

            // collect suspends here until this effect is cancelled by a key change or by leaving
            // composition.
            mapViewKtMapView2RadiusScaleFlow()
                .collect(
                    MapViewKtMapView2Collector(
                        circleOverlay,
                        map,
                        drawCenterCircle
                    )
                )
        } else {
            // With the flag off, the circle is removed only while the bottom sheet is going to
            // hide. invalidate redraws the map without the circle.
            if (constructionElementsBottomSheetGoingToHide()) {
                map.overlays.remove(circleOverlay)
                map.invalidate()
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // The observer is registered once with the first lifecycle and removed on dispose. Only
    // ON_PAUSE is handled, where it reports the zoom level at that moment.
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    onViewHidden(map.zoomLevelDouble)
                }
                else -> {}
            }
        }

        lifecycleOwner.addObserver(observer)

        onDispose {
            lifecycleOwner.removeObserver(observer)
        }
    }

    // With a constant key, this runs once each time the composable enters composition. The order
    // of adds fixes the drawing order: construction elements, the controlled-section polyline,
    // distance marks, defects and the animation overlay on top.
    LaunchedEffect(key1 = true) {
        map.tileProvider = tileProviderBasic
        map.controller.setZoom(zoom())
        map.addMapListener(MapViewKtMapView4Listener())
        val polyline = Polyline()
        polyline.setGeodesic(true)
        // This styles the controlled-section line: black at alpha 110 of 255, 16 px wide and
        // geodesic.
        polyline.outlinePaint.color = Color.Black.toArgb()
        polyline.outlinePaint.alpha = 110
        polyline.outlinePaint.strokeWidth = 16f
        map.overlayManager.add(
            ConstructionElementsOverlay(
                clickedOnScreen = if (accessToConstructionElements) {
                    // Without access, taps on the construction elements overlay go to
                    // MapViewKtMapView4Ignore, so the selection circle flag is never set from
                    // there.
                    MapViewKtMapView4Callback(
                        drawCenterCircle = drawCenterCircle,
                        isDrawCircleClicked = isDrawCircleClicked
                    )
                } else {
                    MapViewKtMapView4Ignore
                }
            )
        )
        // The update block later finds this line as the first bare Polyline in the overlay
        // manager. It fills that line with the controlled-section points.
        map.overlayManager.add(polyline)

        val folderOverlay = FolderOverlay()
        folderOverlay.setName(DISTANCE_MARKS_OVERLAY)
        map.overlayManager.add(DistanceMarkOverlay())

        val poiMarkers = DefectsOverlay(context)
        val clusterIcon = BonusPackHelper.getBitmapFromVectorDrawable(
            context,
            R.drawable.defect_cluster_circle
        )
        // Clustering is capped at zoom level 17, and the cluster icon is the cluster-circle
        // bitmap.
        poiMarkers.setMaxClusteringZoomLevel(17)
        poiMarkers.setIcon(clusterIcon)

        map.overlayManager.add(poiMarkers)

        map.overlayManager.add(ConstructionElementsAnimationOverlay())

        map.setMultiTouchControls(true)
        // remove standard zoom controls
        map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
    }

    // The overlay is recreated only when the road provider instance changes. A null provider
    // yields no overlay.
    val roadModelOverlay = remember(tileProviderRoad.first) {
        tileProviderRoad.first?.let {
            TilesOverlay(it, context)
        }
    }

    LaunchedEffect(roadModelOverlay) {
        Log.i("IndorCurator", map.overlayManager.overlays().toString())
        // Index 0 puts the road tiles beneath every other overlay. The update block then turns it
        // on or off by the ROAD_MODEL layer.
        roadModelOverlay?.let { map.overlayManager.add(0, it) }
    }

    // This runs when the location turns non-null or the location overlay instance changes. It
    // centres the map once on the current fix and then adds the overlay.
    LaunchedEffect(isLocationNull, locationOverlay) {
        if (!isLocationNull) {
            locationOverlay?.let { locationOverlay ->
                location()?.let {
                    map.controller.setCenter(GeoPoint(it.latitude, it.longitude))
                }

                map.overlayManager.filterIsInstance<DefectsOverlay>().firstOrNull()
                    ?.let { defectsOverlay ->
                        val index = map.overlayManager.indexOf(defectsOverlay)
                        // The location overlay goes right after the defects overlay so it draws
                        // above the markers. For example, defects at index 3 puts location at 4.
                        // If defects is at index 0 or missing, the location overlay is appended at
                        // the end.
                        if (index > 0) {
                            map.overlayManager.add(index + 1, locationOverlay)
                        } else {
                            map.overlayManager.add(locationOverlay)
                        }
                    }
                    ?: run {
                        map.overlayManager.add(locationOverlay)
                    }
            }
        }
    }

    val pointsOfConstructionElement by rememberUpdatedState(
        getPointConstructionElements()
    )
    // Lines and polygons go through derivedStateOf with GeometryListMutationPolicy, which decides
    // whether a new list counts as changed. So the update only sees a new value when the policy
    // reports a difference.
    val linesOfConstructionElements by remember {
        derivedStateOf(GeometryListMutationPolicy()) {
            getLineConstructionElement()
        }
    }
    val polygonsOfConstructionElements by remember {
        derivedStateOf(GeometryListMutationPolicy()) {
            getPolygonOverlays()
        }
    }

    // These rememberUpdatedState holders take a fresh snapshot of each getter on every
    // recomposition. The update block reads them, so new values rerun it.
    val activatedLayers by rememberUpdatedState(getActivatedLayers())

    val defectsPoints by rememberUpdatedState(getDefectsPoints())

    val controlledSectionsPoints by rememberUpdatedState(getControlledSectionPoints())

    val distanceMarkEntities by rememberUpdatedState(getDistanceMarks())

    // The overlay count is logged after every successful recomposition.
    SideEffect {
        Log.d("overlaySize", map.overlayManager.size.toString())
    }

    // Nothing is shown until a location is known, but the effects above still run and prepare the
    // map.
    if (!isLocationNull) {
        // The factory hands back the same MapView that was passed in and adds a rotation gesture
        // overlay each time it runs. The update block reruns whenever a state it reads changes.
        AndroidView(
            modifier = modifier,
            factory = {
                val rotationGestureOverlay = RotationGestureOverlay(map)
                rotationGestureOverlay.isEnabled = true
                map.overlayManager.add(rotationGestureOverlay)
                map
            },
            onRelease = MapViewKtMapView9Detach,
            update = { mapView ->
                mapView.overlayManager.filterIsInstance<TilesOverlay>().firstOrNull()?.let { wms ->
                    wms.isEnabled =
                        activatedLayers[Layer.ROAD_MODEL] ?: false
                }

                mapView.overlayManager.filterIsInstance<ConstructionElementsOverlay>()
                    .firstOrNull()?.let {
                        // A layer missing from the map counts as off, because only an explicit
                        // true enables it. While enabled, each update clears the line and polygon
                        // items and rebuilds them from the current geometries.
                        if (activatedLayers[Layer.CONSTRUCTION_ELEMENTS] == true) {
                            it.getLinesOverlay()?.let {
                                Log.d("linesSize", it.items.size.toString())
                                it.items.clear()
                                it.items.addAll(
                                    linesOfConstructionElements.map { geometry ->
                                        Polyline().also { polyline ->
                                            polyline.setGeodesic(true)
                                            polyline.outlinePaint.color =
                                                curatorPolyline.toArgb()
                                            // Construction lines use the curator polyline colour
                                            // at 5 px, geodesic, with coordinates swapped from x/y
                                            // to latitude/longitude.
                                            polyline.outlinePaint.strokeWidth = 5f
                                            polyline.setPoints(geometry.coordinates.map { coordinate ->
                                                GeoPoint(coordinate.y, coordinate.x)
                                            })
                                        }
                                    }
                                )
                            }

                            it.getPolygonsOverlay()?.let {
                                it.items.clear()
                                it.items.addAll(
                                    polygonsOfConstructionElements.map { geometry ->
                                        Polygon().also { polygon ->
                                            polygon.setGeodesic(true)
                                            polygon.outlinePaint.color =
                                                curatorPolygonOutline.toArgb()
                                            // The polygon fill is the curator fill colour at 35 %
                                            // opacity, so what lies under it stays visible.
                                            polygon.fillPaint.color =
                                                curatorPolygonFill.copy(alpha = 0.35f).toArgb()
                                            polygon.points = geometry.coordinates.map {
                                                GeoPoint(it.y, it.x)
                                            }
                                        }
                                    }
                                )
                            }

                            // Only the first coordinate of each point geometry is used. first()
                            // throws on a geometry with no coordinates.
                            it.setPoints(
                                pointsOfConstructionElement.map { geometry ->
                                    val coordinate = geometry.coordinates.first()
                                    GeoPoint(
                                        coordinate.y,
                                        coordinate.x
                                    )
                                }
                            )

                            it.isEnabled = true
                        } else {
                            it.isEnabled = false
                        }
                    }
                mapView.overlayManager.filterIsInstance<DefectsOverlay>()
                    .firstOrNull()?.let {
                        // While enabled, the defect markers are rebuilt from scratch on every
                        // update. The when covers all four elimination statuses and picks each
                        // one's drawable.
                        if (activatedLayers[Layer.DEFECTS] == true) {
                            it.isEnabled = true
                            it.items.clear()
                            defectsPoints.forEach { defect ->
                                it.add(
                                    MarkerWithoutInfoWindow(mapView).apply {
                                        setIcon(
                                            AppCompatResources.getDrawable(
                                                context,
                                                when (defect.status) {
                                                    DefectEliminationStatus.ELIMINATED ->
                                                        R.drawable.defect_eliminated

                                                    DefectEliminationStatus.OVERDUE ->
                                                        R.drawable.defect_overdue

                                                    DefectEliminationStatus.PRESENT ->
                                                        R.drawable.defect_present

                                                    DefectEliminationStatus.ELIMINATE_TODAY ->
                                                        R.drawable.defect_eliminate_today
                                                }
                                            )
                                        )
                                        position = defect.point
                                    }
                                )
                            }
                        } else {
                            it.isEnabled = false
                        }
                    }

                mapView.overlayManager.filterIsInstance<Polyline>().firstOrNull()?.let {
                    // The first bare Polyline in the overlay manager gets the controlled-section
                    // points while that layer is on, and is hidden otherwise.
                    if (activatedLayers[Layer.CONTROLLED_SECTIONS] == true) {
                        it.isEnabled = true
                        it.setPoints(controlledSectionsPoints)
                    } else {
                        it.isEnabled = false
                    }
                }
                mapView.overlayManager.filterIsInstance<DistanceMarkOverlay>().firstOrNull()?.let {
                    // While enabled, the distance marks are cleared and rebuilt on every update,
                    // with one IconOverlay per entity at its latitude and longitude.
                    if (activatedLayers[Layer.DISTANCE_MARKS] == true) {
                        it.isEnabled = true
                        it.items.clear()
                        distanceMarkEntities.forEach { entity ->
                            val iconOverlay = IconOverlay()
                            // The km value is written onto the background drawable. If the
                            // drawable or the writing returns null, that mark is left off the map.
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.distance_mark_background
                            )
                                ?.writeOnDrawable(
                                    entity.kmValue.toString(),
                                    context
                                )?.let { drawable ->
                                    iconOverlay.set(
                                        GeoPoint(
                                            entity.latitude,
                                            entity.longitude
                                        ),
                                        drawable
                                    )
                                    it.add(iconOverlay)
                                }
                        }
                    } else {
                        it.isEnabled = false
                    }
                }
            },
        )
    }
}
