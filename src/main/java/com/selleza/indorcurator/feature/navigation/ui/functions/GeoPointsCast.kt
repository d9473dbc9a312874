/*
 * Turns a map from construction elements to their grouped geo points into osmdroid map content,
 * choosing by each element's geometry type: POINT entries become one flat list of points, LINEAR
 * entries become one Polyline each, and POLYGON entries become one Polygon each. Each function
 * filters the same map on its own, so the three calls can be made in any order. In every case, the
 * inner point groups of one element are flattened into a single sequence.
 */
package com.selleza.indorcurator.feature.navigation.ui.functions

import androidx.compose.ui.graphics.toArgb
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.theme.curatorPolygonFill
import com.selleza.indorcurator.ui.theme.curatorPolygonOutline
import com.selleza.indorcurator.ui.theme.curatorPolyline
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline

/**
 * Обрезает список всех [GeoPoint] для нескольких [ConstructionElementWithType],
 * чтобы оставить только точечные конструктивные элементы
 */
fun Map<ConstructionElementWithType, List<List<GeoPoint>>>.toPointConstructionElements(): List<GeoPoint> {
    // Points of all POINT elements are joined in map iteration order, so the result no longer
    // shows which element a point came from.
    return entries.filter { (element, _) ->
        element.constructionElement.geometryType == GeometryType.POINT
    }.flatMap { (_, geoPoints) -> geoPoints.flatten() }
}

/**
 * Преобразует группу GeoPoint'ов в соответствии с типом элемента в группу Polyline[ов]
 */
fun Map<ConstructionElementWithType, List<List<GeoPoint>>>.toPolyLines(): List<Polyline> {
    return entries.filter { (element, _) ->
        element.constructionElement.geometryType == GeometryType.LINEAR
    }.map { (_, geoPoints) ->
        val polyline = Polyline().apply {
            // A geodesic line follows great-circle paths between points instead of straight screen
            // lines.
            isGeodesic = true
            outlinePaint.color = curatorPolyline.toArgb()
            outlinePaint.strokeWidth = 5f
            // Flattening joins an element's separate groups into one line, so the last point of
            // one group is linked to the first point of the next.
            setPoints(geoPoints.flatten())
        }
        polyline
    }
}

/**
 * Преобразует группу GeoPoint'ов в соответствии с типом элемента в группу Polygon[ов]
 */
fun Map<ConstructionElementWithType, List<List<GeoPoint>>>.toPolygons(): List<Polygon> {
    return entries.filter { (element, _) ->
        element.constructionElement.geometryType == GeometryType.POLYGON
    }.map { (_, geoPoints) ->
        val polygon = Polygon().apply {
            isGeodesic = true
            outlinePaint.color = curatorPolygonOutline.toArgb()
            // The first argument of copy is alpha, so the fill is drawn at 35% opacity and the map
            // stays visible under it.
            fillPaint.color = curatorPolygonFill.copy(0.35f).toArgb()
            // Groups become one ring in sequence here, not separate rings or holes.
            setPoints(geoPoints.flatten())
        }
        polygon
    }
}
