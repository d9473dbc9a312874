/*
 * Bundles the entered string, its LocationInputType and the PointType into one LocationChanged
 * intent for reduce, so all three values arrive together in a single call.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType

internal class LocationChangeHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (String, LocationInputType, PointType) -> Unit {
    override fun invoke(value: String, locationInputType: LocationInputType, pointType: PointType) {
        reduce(DefectFixationIntent.LocationChanged(value, locationInputType, pointType))
    }
}
