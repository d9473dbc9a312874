/*
 * Compose snapshot state treats two geometry lists as equivalent when they have the same size and
 * equal elements at each index, so assigning an equal new list does not count as a change.
 */
package com.selleza.indorcurator.feature.navigation.ui.functions

import androidx.compose.runtime.SnapshotMutationPolicy
import org.locationtech.jts.geom.Geometry

class GeometryListMutationPolicy : SnapshotMutationPolicy<List<Geometry>> {
    override fun equivalent(a: List<Geometry>, b: List<Geometry>): Boolean {
        if (a.size != b.size) return false
        a.indices.forEach { i ->
            if (a[i] != b[i]) return false
        }
        return true
    }
}
