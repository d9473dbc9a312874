/*
 * Groups the construction-element map layers into one folder overlay: a lines layer, a polygons
 * layer and a square-point layer, added in that order. Points reach the map only through
 * setPoints, which swaps the list held by a private adapter that the points layer reads from. A
 * long press anywhere is turned into map coordinates and handed to the constructor callback. The
 * getters find each child layer by its type.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import android.graphics.Paint
import android.view.MotionEvent
import androidx.compose.ui.graphics.toArgb
import com.selleza.indorcurator.ui.theme.curatorPolyline
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlayOptions

class ConstructionElementsOverlay(
    private val clickedOnScreen: (point: GeoPoint) -> Unit,
) : FolderOverlay() {

    /**
     * Feeds the points layer from one list that setPoints replaces wholesale; iteration, size and
     * index lookups all read the current list.
     */
    private val constructionElementPointAdapter = object : SimpleFastPointOverlay.PointAdapter {

        var currentPoints: MutableList<IGeoPoint> = mutableListOf()

        override fun iterator(): MutableIterator<IGeoPoint> {
            return currentPoints.iterator()
        }

        override fun size(): Int {
            return currentPoints.size
        }

        override fun get(i: Int): IGeoPoint {
            return currentPoints[i]
        }

        // No labels and no per-point styles, so every point uses the single paint from the layer
        // options.
        override fun isLabelled(): Boolean {
            return false
        }

        override fun isStyled(): Boolean {
            return false
        }

        fun set(newPoints: List<IGeoPoint>) {
            // Copies the input, so later changes to the caller's list do not reach the layer.
            currentPoints = newPoints.toMutableList()
        }
    }

    init {
        mOverlayManager.add(ConstructionElementsLinesOverlay())
        mOverlayManager.add(ConstructionElementsPolygonsOverlay())
        val elementPaint = Paint()
        elementPaint.color = curatorPolyline.toArgb()
        // Points are not clickable and are drawn as squares of radius 10 in the polyline colour.
        val elementOpt = SimpleFastPointOverlayOptions.getDefaultStyle()
            .setAlgorithm(SimpleFastPointOverlayOptions.RenderingAlgorithm.NO_OPTIMIZATION)
            .setRadius(10f)
            .setIsClickable(false)
            .setCellSize(10)
            .setSymbol(SimpleFastPointOverlayOptions.Shape.SQUARE)
            .setPointStyle(elementPaint)
        mOverlayManager.add(
            ConstructionElementsPointsOverlay(
                constructionElementPointAdapter, elementOpt
            )
        )

    }

    override fun getName(): String {
        return "ConstructionElementsOverlay"
    }

    override fun setName(name: String) {
        // The name is fixed, so any rename throws.
        throw IllegalArgumentException("")
    }

    override fun onLongPress(e: MotionEvent, mapView: MapView): Boolean {
        val proj = mapView.projection
        val loc = proj.fromPixels(e.x.toInt(), e.y.toInt()) as GeoPoint
        val newPoint = GeoPoint(loc.latitude, loc.longitude)
        clickedOnScreen.invoke(newPoint)
        // Returning true consumes the long press.
        return true
    }

    fun getPointsOverlay() =
        mOverlayManager.firstOrNull { overlay -> overlay is ConstructionElementsPointsOverlay } as ConstructionElementsPointsOverlay?

    fun setPoints(points: List<IGeoPoint>) {
        constructionElementPointAdapter.set(points)
    }

    fun getLinesOverlay() =
        mOverlayManager.firstOrNull { overlay -> overlay is ConstructionElementsLinesOverlay } as ConstructionElementsLinesOverlay?

    fun getPolygonsOverlay() =
        mOverlayManager.firstOrNull { overlay -> overlay is ConstructionElementsPolygonsOverlay } as ConstructionElementsPolygonsOverlay?
}
