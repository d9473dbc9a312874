package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

// Applies each emitted radius scale to the circle overlay and redraws the map.
internal class MapViewKtMapView2Collector(
    private val circleOverlay: ConstructionElementsCircleOverlay,
    private val map: MapView,
    private val drawCenterCircle: MutableState<GeoPoint>
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        circleOverlay.setRadiusScale(value.toDouble())
        // The center is reread on every step, so a new tap moves the growing circle.
        circleOverlay.setCircleCenter(drawCenterCircle.value)
        // Redraw so each scale step is shown.
        map.invalidate()
    }
}
