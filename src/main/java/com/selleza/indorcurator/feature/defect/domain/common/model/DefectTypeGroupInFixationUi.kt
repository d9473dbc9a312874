/*
 * Parcelable id-and-name record for a defect type group, passable in Android bundles.
 */
package com.selleza.indorcurator.feature.defect.domain.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DefectTypeGroupInFixationUi(
    val id: Int,
    val name: String,
) : Parcelable
