/*
 * Draws one map item (point, line or polygon) in a highlight colour whose stroke width pulses over
 * time. setItemInfo stores the item type and its coordinates as GeoPoints, animateItem collects
 * the pulse flow into _itemStroke and requests redraws, and draw reads both fields on every frame.
 * For a POINT, setItemInfo must run before drawing, because first() throws on the empty default
 * list.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import androidx.compose.ui.graphics.copy
import androidx.compose.ui.graphics.toArgb
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.theme.curatorAnimation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.locationtech.jts.geom.Geometry
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline

class ConstructionElementsAnimationOverlay : Overlay() {

	private var _itemType = GeometryType.UNDEFINED
	private var _itemGeometry: List<GeoPoint> = emptyList()
	private var _itemStroke: Float = 10f

	// Five pulses: the scale grows from 0 past 1 and then shrinks back below 0
	private val boldScaleFlow: Flow<Float>
		get() = flow {
			// A 0.05 step with a 20 ms delay gives roughly 21 emissions each way, so one pulse
			// lasts about 0.8 s.
			val step = 0.05f
			repeat(5) {
				// The value restarts at 0 on every pulse, so float drift from one pulse does not
				// carry into the next.
				var value = 0f

				while (value <= 1f) {
					emit(value)
					delay(20)
					value += step
				}
				while (value >= 0f) {
					emit(value)
					delay(20)
					value -= step
				}
			}
		}

	fun setItemInfo(itemType: GeometryType, geometry: Geometry) {
		_itemType = itemType
		// JTS coordinates hold longitude in x and latitude in y, and GeoPoint takes latitude
		// first, so they are swapped here.
		_itemGeometry = geometry.coordinates.map { GeoPoint(it.y, it.x) }
	}

	suspend fun animateItem(map: MapView) {
		boldScaleFlow.collect {
			// A scale of 0.5 gives a 5 px stroke; postInvalidate may be called off the UI thread,
			// so the collector need not run on main.
			_itemStroke = 10f * it
			map.postInvalidate()
		}
	}

	override fun draw(pCanvas: Canvas, pProjection: Projection) {
		super.draw(pCanvas, pProjection)
		when (_itemType) {
			GeometryType.POINT -> {
				val point = pProjection.toPixels(_itemGeometry.first(), Point())

				val paint = Paint().apply {
					flags = Paint.ANTI_ALIAS_FLAG
					color = curatorAnimation.toArgb()
					strokeWidth = _itemStroke
				}

				// The half-side is twice the stroke, so a stroke of 10 gives a 40 by 40 px square
				// centred on the projected point.
				pCanvas.drawRect(
					Rect(
						(point.x - _itemStroke * 2).toInt(),
						(point.y - _itemStroke * 2).toInt(),
						(point.x + _itemStroke * 2).toInt(),
						(point.y + _itemStroke * 2).toInt()
					),
					paint
				)
			}

			GeometryType.LINEAR -> {
				// A new Polyline is built on every frame with the current stroke and drawn
				// straight into this canvas rather than added to the map's overlays.
				val polyLine = Polyline().apply {
					setPoints(_itemGeometry)
					outlinePaint.color = curatorAnimation.toArgb()
					outlinePaint.strokeWidth = _itemStroke
					isGeodesic = true
				}

				polyLine.draw(pCanvas, pProjection)
			}

			GeometryType.POLYGON -> {
				val polygon = Polygon().apply {
					setPoints(_itemGeometry)
					outlinePaint.color = curatorAnimation.toArgb()
					outlinePaint.strokeWidth = _itemStroke
					// At 30% opacity the fill lets the map show through, while the outline stays
					// fully opaque.
					fillPaint.color = curatorAnimation.copy(alpha = 0.3f).toArgb()
					isGeodesic = true
				}

				polygon.draw(pCanvas, pProjection)
			}

			else -> {}
		}
	}
}
