/*
 * Parcelable data record for a normative document, keeping its id with both a short and a full
 * name.
 */
package com.selleza.indorcurator.feature.defect.domain.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NormativeDocumentInFixationUi(
    val id: Int,
    val shortName: String,
    val fullName: String,
) : Parcelable
