/*
 * Orders construction elements by how close each one's nearest vertex is to a fixed center point,
 * using osmdroid distances.
 */
package com.selleza.indorcurator.logic.kmpluscalc

import com.selleza.indorcurator.feature.navigation.ui.screen.ConstructionElementWithGeometry
import org.osmdroid.util.GeoPoint

private class IntersectionDistanceComparator(
    private val centerPoint: GeoPoint,
) : Comparator<ConstructionElementWithGeometry> {
    override fun compare(
        a: ConstructionElementWithGeometry,
        b: ConstructionElementWithGeometry
    ): Int {
        val distancesA = a.geometry.coordinates.map {
            centerPoint.distanceToAsDouble(GeoPoint(it.y, it.x))
        }
        val distancesB = b.geometry.coordinates.map {
            centerPoint.distanceToAsDouble(GeoPoint(it.y, it.x))
        }
        // An element with no coordinates makes min() throw. X becomes longitude and y becomes
        // latitude.
        return compareValues(distancesA.min(), distancesB.min())
    }
}
