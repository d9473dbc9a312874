/*
 * Builds WMS GetMap tile URLs for osmdroid. It turns each packed tile index into a query with the
 * tile size, layer, bounding box, SRS and style, and logs the result before returning it. The
 * constructor arguments pass straight to WMSTileSource.
 */
package com.selleza.indorcurator.common.data.map

import android.util.Log
import org.osmdroid.util.MapTileIndex
import org.osmdroid.wms.WMSTileSource

class WMSTileSourceImpl(
    val name: String?,
    val version: String,
    val style: String,
    val size: Int,
    private val srs: String?,
    private val layerName: String,
    baseUrl: Array<String>?

    ) : WMSTileSource(
    name, baseUrl, layerName, version, srs, style, size
) {

    override fun getTileURLString(
        pMapTileIndex: Long
    ): String {
        val resultString = StringBuilder().apply {
            append(baseUrl)
            // The "?" follows baseUrl directly, so baseUrl is expected to hold no query part of
            // its own.
            append("?")
            append("service=WMS")
            append("&tiled=true")
            // Width and height both use tileSizePixels, which comes from the size given to the
            // superclass.
            append(
                "&request=GetMap" +
                        "&width=$tileSizePixels" +
                        "&height=$tileSizePixels" +
                        "&version=$version"
            )
            append("&layers=$layerName")
            append("&bbox=")
            // EPSG:3857 takes the projected box from getBoundingBox, and any other SRS takes the
            // lon/lat box from tile2boundingBox.
            if (srs == "EPSG:3857") {
                val bbox = getBoundingBox(
                    MapTileIndex.getX(pMapTileIndex),
                    MapTileIndex.getY(pMapTileIndex),
                    MapTileIndex.getZoom(pMapTileIndex)
                )
                // The array is ordered minX, maxX, minY, maxY, so indices 0, 2, 1, 3 give minX,
                // minY, maxX, maxY.
                append("${bbox[0]},${bbox[2]},${bbox[1]},${bbox[3]}")
            } else {
                val bbox = tile2boundingBox(
                    MapTileIndex.getX(pMapTileIndex),
                    MapTileIndex.getY(pMapTileIndex),
                    MapTileIndex.getZoom(pMapTileIndex)
                )
                // The order is min lon, min lat, max lon, max lat.
                append(
                    "${bbox.lonWest},${bbox.latSouth},${bbox.lonEast},${bbox.latNorth}"
                )
            }
            append("&srs=$srs")
            append("&format=image/png&transparent=true")
            append("&styles=$style")

        }.toString()
        // This logs every generated URL, so it runs once per tile request.
        Log.i("WMSTileSourceProvider","Получилась данная строчка = $resultString")
        return resultString
    }
}
