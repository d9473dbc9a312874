/*
 * A plain fast point overlay whose own type lets the parent folder look it up among its children.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlayOptions

class ConstructionElementsPointsOverlay(
    pointsAdapter: SimpleFastPointOverlay.PointAdapter,
    style: SimpleFastPointOverlayOptions,
) : SimpleFastPointOverlay(pointsAdapter, style)
