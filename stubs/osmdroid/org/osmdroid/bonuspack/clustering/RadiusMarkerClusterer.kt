// Stand-in for osmbonuspack's RadiusMarkerClusterer (not served here), with only the members that
// DefectsOverlay and MapView call. Up to the maximum clustering zoom level, markers closer than
// RADIUS_PX screen pixels to a cluster's first marker join that cluster, drawn as the cluster
// icon with the count on it; a tap on a cluster of several zooms on it. Above that level each
// marker stands alone.
package org.osmdroid.bonuspack.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay

open class RadiusMarkerClusterer(private val context: Context) : Overlay() {

    val items = ArrayList<Marker>()
    protected val mTextPaint = Paint().apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }
    private var icon: Bitmap? = null
    private var maxClusteringZoomLevel = 17
    private var clusters = emptyList<StaticCluster>()

    open fun add(marker: Marker?) {
        marker?.let { items.add(it) }
    }

    fun setIcon(bitmap: Bitmap?) {
        icon = bitmap
    }

    fun setMaxClusteringZoomLevel(zoom: Int) {
        maxClusteringZoomLevel = zoom
    }

    fun clusterer(mapView: MapView): List<StaticCluster> {
        if (mapView.zoomLevelDouble > maxClusteringZoomLevel) return items.map { StaticCluster(it) }
        val result = ArrayList<Pair<Point, StaticCluster>>()
        items.forEach { marker ->
            val p = mapView.projection.toPixels(marker.position, null)
            val near = result.firstOrNull { (c, _) ->
                (c.x - p.x).toDouble() * (c.x - p.x) + (c.y - p.y).toDouble() * (c.y - p.y) <= RADIUS_PX * RADIUS_PX
            }
            if (near != null) near.second.items.add(marker) else result.add(p to StaticCluster(marker))
        }
        return result.map { it.second }
    }

    open fun buildClusterMarker(cluster: StaticCluster, mapView: MapView): Marker {
        val marker = Marker(mapView)
        marker.position = cluster.items.first().position
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
        icon?.let {
            val bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(bitmap).drawText(
                cluster.size.toString(), bitmap.width / 2f,
                bitmap.height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint
            )
            marker.icon = BitmapDrawable(context.resources, bitmap)
        }
        return marker
    }

    open fun zoomOnCluster(mapView: MapView, cluster: StaticCluster) {
        mapView.zoomToBoundingBox(cluster.boundingBox, true)
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        if (shadow) return
        clusters = clusterer(mapView).onEach { it.marker = buildClusterMarker(it, mapView) }
        clusters.forEach { it.marker.draw(canvas, mapView.projection) }
    }

    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        val cluster = clusters.lastOrNull { it.marker.hitTest(event, mapView) } ?: return false
        if (cluster.size > 1) zoomOnCluster(mapView, cluster) else cluster.marker.onSingleTapConfirmed(event, mapView)
        return true
    }

    private companion object {
        const val RADIUS_PX = 100
    }
}
