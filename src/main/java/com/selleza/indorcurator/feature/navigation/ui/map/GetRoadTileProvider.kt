/*
 * Builds a WMS road tile provider from a result fetched by a use case taken from the current Koin
 * scope. The state starts as a pair of nulls and is filled once the fetch finishes, running again
 * if the use case instance changes.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.selleza.indorcurator.common.data.map.WMSTileSourceImpl
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetTileUrlUseCase
import org.koin.compose.currentKoinScope
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.ITileSource

@Composable
fun getRoadTileProvider(): State<Pair<MapTileProviderBasic?, String?>> {
    val scope = currentKoinScope()
    val getTileUrlUseCase = remember(scope) { scope.get<GetTileUrlUseCase>() }
    val appContext = LocalContext.current
    return produceState<Pair<MapTileProviderBasic?, String?>>(null to null, getTileUrlUseCase) {
        val result = getTileUrlUseCase()
        // The first result value, when present, becomes the single base URL; tiles are 256 px in
        // EPSG:3857, and the second value is returned next to the provider.
        val xyzTileSource: ITileSource =
            WMSTileSourceImpl(
                "RoadWMS",
                "1.1.0", "", 256,
                "EPSG:3857",
                "NskCodd:MBAllRoadObjects", result.first?.let { arrayOf(it) }
            )
        val tileProvider = MapTileProviderBasic(
            appContext,
            xyzTileSource
        )
        value = tileProvider to result.second
    }
}
