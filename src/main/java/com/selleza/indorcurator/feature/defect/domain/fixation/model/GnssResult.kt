/*
 * Groups a location fix: its UI placement, its position on the road and its accuracy value.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.model

import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi

data class GnssResult(
        val placementUi: PlacementUi,
        val locationOnRoad: LocationOnRoad,
        val accuracy: Float,
)
