/*
 * Parcelable data record for a construction element: integer id, type name, extra info text and a
 * distance that may be null.
 */
package com.selleza.indorcurator.feature.defect.domain.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConstructionElementInFixationUi(
    val id: Int,
    val typeName: String,
    val extendedInfo: String,
    val distance: Double?,
) : Parcelable
