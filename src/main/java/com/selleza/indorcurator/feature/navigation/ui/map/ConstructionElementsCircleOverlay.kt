/*
 * Shows a translucent circle with a gray outline and turns the next finger lift into a selection
 * of that area. The caller sets the center and the radius scale, and draw converts the meter
 * radius to pixels at the current zoom. On ACTION_UP the map animates to the center, the circle
 * mode is switched off and the center and radius in meters are passed on. Every touch event
 * returns true, so it is reported as handled.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.MotionEvent
import androidx.compose.ui.graphics.copy
import androidx.compose.ui.graphics.toArgb
import com.selleza.indorcurator.ui.theme.curatorGrayL30
import com.selleza.indorcurator.ui.theme.curatorWhite
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

class ConstructionElementsCircleOverlay(
	private val changeIsDrawCircleClicked: (Boolean) -> Unit,
	private val longClickedOnMapForConstructionElementsBottomSheet: (GeoPoint, Double) -> Unit,
	private val yOffset: Int
) : Overlay() {

	private var circleCenter: GeoPoint = GeoPoint(0.0, 0.0)
	/**
	 * With the default scale of 0 the radius is 0 px, so the circle stays invisible until
	 * setRadiusScale is called.
	 */
	private var radiusScale = 0.0

	fun setCircleCenter(center: GeoPoint) {
		circleCenter = center
	}

	fun setRadiusScale(scale: Double) {
		radiusScale = scale
	}

	override fun draw(pCanvas: Canvas, pProjection: Projection) {
		super.draw(pCanvas, pProjection)

		val point = pProjection.toPixels(circleCenter, Point())
		// The circle radius is 40 meters at scale 1
		val radiusScreenPx = pProjection.metersToPixels(
			40f * radiusScale.toFloat()
		)

		val whiteFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			// The first argument of copy is alpha, which gives half-transparent white.
			color = curatorWhite.copy(0.5f).toArgb()
		}
		pCanvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radiusScreenPx, whiteFill)

		val grayStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			color = curatorGrayL30.toArgb()
			strokeWidth = 3f
		}
		// The outline is drawn after the fill so that it stays on top.
		pCanvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radiusScreenPx, grayStroke)
	}

	override fun onTouchEvent(event: MotionEvent?, mapView: MapView) = when (event?.action) {
		MotionEvent.ACTION_UP -> run {
			mapView.controller.animateTo(circleCenter)
			// The negative value shifts the map center vertically by yOffset pixels.
			mapView.setMapCenterOffset(0, -yOffset)
			changeIsDrawCircleClicked(false)
			// This radius matches the drawn one; for example, a scale of 1.5 passes 60 meters.
			longClickedOnMapForConstructionElementsBottomSheet(
				circleCenter,
				radiusScale * 40f
			)
			true
		}

		else -> true
	}
}
