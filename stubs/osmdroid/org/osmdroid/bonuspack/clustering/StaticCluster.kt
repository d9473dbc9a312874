// Stand-in for osmbonuspack's StaticCluster (not served here): a group of markers drawn as one.
// A cluster starts from one marker, which is also what it shows until the clusterer gives it a
// marker of its own.
package org.osmdroid.bonuspack.clustering

import org.osmdroid.util.BoundingBox
import org.osmdroid.views.overlay.Marker

class StaticCluster(first: Marker) {
    val items = arrayListOf(first)
    var marker: Marker = first

    val size: Int get() = items.size

    val boundingBox: BoundingBox get() = BoundingBox.fromGeoPoints(items.map { it.position })
}
