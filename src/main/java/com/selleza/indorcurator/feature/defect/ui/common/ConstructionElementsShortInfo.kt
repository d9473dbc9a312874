/*
 * Parcelable id, name and selection flag of a construction element, storable in a Bundle.
 */
package com.selleza.indorcurator.feature.defect.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConstructionElementsShortInfo(
    val id: Int,
    val name: String,
    val isSelected: Boolean
): Parcelable
