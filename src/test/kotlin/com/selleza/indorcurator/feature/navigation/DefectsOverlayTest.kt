/*
 * Checks DefectsOverlay's clustering of defect markers on a real osmdroid MapView under
 * Robolectric. setUp gives each test a map with a fixed size. The first test adds markers, moves
 * the zoom across the clustering limit and compares the clusterer's output with what
 * buildClusterMarker returns. The second test hands zoomOnCluster clusters built by hand, runs the
 * main looper and then reads the map's zoom and centre.
 */
package com.selleza.indorcurator.feature.navigation

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selleza.indorcurator.feature.navigation.ui.map.DefectsOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.bonuspack.clustering.StaticCluster
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's defect markers: clustering at zoom levels, a cluster's marker and a tap on a cluster. */
@RunWith(RobolectricTestRunner::class)
class DefectsOverlayTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var map: MapView

    @Before
    fun setUp() {
        Configuration.getInstance().osmdroidTileCache = context.cacheDir.resolve("osmdroid")
        map = MapView(context)
        // Measuring and laying out at 512 by 512 pixels gives the map a screen area, which
        // projecting positions to pixels at a zoom needs.
        map.measure(512, 512)
        map.layout(0, 0, 512, 512)
    }

    private fun marker(lat: Double, lon: Double) = Marker(map).apply { position = GeoPoint(lat, lon) }

    @Test
    fun nearDefectsClusterUpToZoom17AndStandAloneAbove() {
        val overlay = DefectsOverlay(context).apply { setMaxClusteringZoomLevel(17) }
        val first = marker(55.0300, 82.9200)
        // The first two markers are 0.0001° apart, a few metres. The third is about 0.17° north
        // and 0.38° east of them, tens of kilometres away.
        listOf(first, marker(55.0301, 82.9201), marker(55.2000, 83.3000)).forEach(overlay::add)
        map.controller.setCenter(GeoPoint(55.03, 82.92))

        map.controller.setZoom(12.0)
        val clustered = overlay.clusterer(map)
        // At zoom 12, which is not above the limit of 17, the two near markers join one cluster
        // and the far one stays alone.
        assertEquals(listOf(2, 1), clustered.map { it.size })
        assertNotSame(first, overlay.buildClusterMarker(clustered[0], map))
        // A cluster of one item is drawn with that item's own marker.
        assertSame(clustered[1].items[0], overlay.buildClusterMarker(clustered[1], map))

        // Zoom 18 is above the limit, so each marker becomes its own cluster, in the order the
        // markers were added.
        map.controller.setZoom(18.0)
        val alone = overlay.clusterer(map)
        assertEquals(3, alone.size)
        assertSame(first, overlay.buildClusterMarker(alone[0], map))
    }

    @Test
    fun tapOnClusterRecentresOnOnePointAndZoomsOnSpreadOnes() {
        val overlay = DefectsOverlay(context)
        map.controller.setZoom(10.0)
        map.controller.setCenter(GeoPoint(54.0, 82.0))

        val samePoint = StaticCluster(marker(55.03, 82.92)).apply { items.add(marker(55.03, 82.92)) }
        // Both items sit on the same point, so zooming in cannot spread them. The map recentres on
        // the point and keeps zoom 10.
        overlay.zoomOnCluster(map, samePoint)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10.0, map.zoomLevelDouble, 0.0)
        assertEquals(55.03, map.mapCenter.latitude, 1e-2)
        assertEquals(82.92, map.mapCenter.longitude, 1e-2)

        val spread = StaticCluster(marker(55.030, 82.920)).apply { items.add(marker(55.031, 82.922)) }
        overlay.zoomOnCluster(map, spread)
        shadowOf(Looper.getMainLooper()).idle()
        // Two points about 0.001° apart get a zoom that fits them both, well above the starting
        // 10.
        assertTrue(map.zoomLevelDouble > 14)
    }
}
