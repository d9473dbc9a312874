// Stand-in for osmdroid-wms's WMSTileSource (not served here): an online tile source for a WMS
// server, with only the members that WMSTileSourceImpl calls. It works out the tile bounds in Web
// Mercator metres and in degrees, and builds a GetMap request for a tile.
package org.osmdroid.wms

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.MapTileIndex
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sinh

open class WMSTileSource(
    name: String?,
    baseUrl: Array<String>?,
    private val layer: String,
    private val wmsVersion: String,
    private val wmsSrs: String?,
    private val wmsStyle: String,
    size: Int
) : OnlineTileSourceBase(name, 0, 22, size, ".png", baseUrl) {

    override fun getTileURLString(pMapTileIndex: Long): String {
        val b = tile2boundingBox(
            MapTileIndex.getX(pMapTileIndex), MapTileIndex.getY(pMapTileIndex), MapTileIndex.getZoom(pMapTileIndex)
        )
        return "$baseUrl?service=WMS&request=GetMap&version=$wmsVersion&layers=$layer&styles=$wmsStyle" +
            "&srs=$wmsSrs&bbox=${b.lonWest},${b.latSouth},${b.lonEast},${b.latNorth}" +
            "&width=$tileSizePixels&height=$tileSizePixels&format=image/png&transparent=true"
    }

    /** The tile's bounds in Web Mercator metres: min x, max x, min y, max y. */
    fun getBoundingBox(x: Int, y: Int, zoom: Int): DoubleArray {
        val tile = 2 * PI * EARTH_RADIUS / 2.0.pow(zoom)
        val origin = PI * EARTH_RADIUS
        return doubleArrayOf(x * tile - origin, (x + 1) * tile - origin, origin - (y + 1) * tile, origin - y * tile)
    }

    /** The tile's bounds in degrees. */
    fun tile2boundingBox(x: Int, y: Int, zoom: Int): BoundingBox {
        val n = 2.0.pow(zoom)
        fun lat(row: Int) = Math.toDegrees(atan(sinh(PI * (1 - 2 * row / n))))
        return BoundingBox(lat(y), (x + 1) / n * 360 - 180, lat(y + 1), x / n * 360 - 180)
    }

    private companion object {
        const val EARTH_RADIUS = 6378137.0
    }
}
