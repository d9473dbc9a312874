/*
 * Checks both parts of the road tile layer: the GetMap URL that WMSTileSourceImpl builds for one
 * tile index, and what GetTileUrlUseCase returns when the backend stub refuses the address
 * request.
 */
package com.selleza.indorcurator.feature.navigation

import com.selleza.indorcurator.common.data.map.WMSTileSourceImpl
import com.selleza.indorcurator.data.rest.curator.api.map.RestMap
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetTileUrlUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.MapTileIndex
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

/** The road layer: the WMS server's address from the backend, and the GetMap request for a tile. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MapTilesTest {

    /**
     * Only the second test starts a backend, so the field stays null otherwise and tearDown skips
     * it.
     */
    private var backend: Backend? = null

    @After
    fun tearDown() {
        backend?.stop()
    }

    @Test
    fun roadTileIsAGetMapRequestForTheTileBoundsInWebMercator() {
        // The same source getRoadTileProvider builds.
        val source = WMSTileSourceImpl(
            "RoadWMS", "1.1.0", "", 256, "EPSG:3857", "NskCodd:MBAllRoadObjects", arrayOf("https://localhost/geoserver/wms")
        )
        // Half the width of the EPSG:3857 world in metres. Tile x 1, y 0 at zoom 1 is the
        // north-east quarter, so its box runs from 0,0 to half,half.
        val half = 20037508.342789244
        assertEquals(
            "https://localhost/geoserver/wms?service=WMS&tiled=true&request=GetMap&width=256&height=256&version=1.1.0" +
                "&layers=NskCodd:MBAllRoadObjects&bbox=0.0,0.0,$half,$half&srs=EPSG:3857" +
                "&format=image/png&transparent=true&styles=",
            source.getTileURLString(MapTileIndex.getTileIndex(1, 1, 0))
        )
    }

    @Test
    fun aFailedAddressRequestGivesTheErrorText() = runBlocking {
        // No token: the backend answers 401, and the use case reports the address as invalid.
        backend = Backend(port = 0)
        // The stub is asked for port 0, and the client is built on whatever port backend.port then
        // reports.
        val api = Retrofit.Builder().baseUrl("https://localhost:${backend!!.port}")
            .addConverterFactory(GsonConverterFactory.create()).build().create(RestMap::class.java)
        // The use case returns a pair: no URL, plus the error text to show.
        assertEquals(null to "Ошибка: невалидный адрес сервера для подложки", GetTileUrlUseCase(api)())
    }
}
