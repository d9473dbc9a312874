/*
 * Clusters defect markers, with count labels sized by screen density; a lone marker stays itself,
 * and zooming on a cluster either recenters or fits it.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import android.content.Context
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer
import org.osmdroid.bonuspack.clustering.StaticCluster
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class DefectsOverlay(
    private val context: Context,
) : RadiusMarkerClusterer(context) {

    init {
        // 15 density-independent units, e.g. 30 px at density 2.
        mTextPaint.textSize = 15 * context.resources.displayMetrics.density
        mTextPaint.isFakeBoldText = false
    }

    override fun buildClusterMarker(cluster: StaticCluster, mapView: MapView): Marker {
        // A one-marker cluster shows that marker instead of a count icon.
        if (cluster.size == 1) {
            return cluster.marker
        }
        return super.buildClusterMarker(cluster, mapView)
    }

    override fun zoomOnCluster(mapView: MapView, cluster: StaticCluster) {
        var bb: BoundingBox = cluster.boundingBox
        // Markers at one spot give a zero-size box, so the map only recenters; otherwise the box
        // is doubled and the zoom is animated.
        if (bb.latNorth == bb.latSouth && bb.lonEast == bb.lonWest) {
            mapView.setExpectedCenter(bb.centerWithDateLine)
        } else {
            bb = bb.increaseByScale(2f)
            mapView.zoomToBoundingBox(bb, true)
        }
    }

    override fun add(marker: Marker?) {
        super.add(marker)
    }
}
