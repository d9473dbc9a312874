/*
 * Parcelable data record placing something on a controlled object and section, with an optional
 * driving direction, a Boolean flag and a text description. The companion holds one shared EMPTY
 * instance, built from zero ids, no direction, a false flag and empty text.
 */
package com.selleza.indorcurator.feature.defect.domain.common.model

import android.os.Parcelable
import com.selleza.indorcurator.model.enums.DrivingDirection
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlacementUi(
    val controlledObjectId: Int,
    val controlledSectionId: Int,
    val drivingDirection: DrivingDirection?,
    val controlledSectionLacksDrivingDirection: Boolean,
    val description: String,
) : Parcelable {
    companion object {
        /** No placement, as the previews show it. */
        val EMPTY = PlacementUi(0, 0, null, false, "")
    }
}
