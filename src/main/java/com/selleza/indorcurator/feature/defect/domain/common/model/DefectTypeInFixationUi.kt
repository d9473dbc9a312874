/*
 * Parcelable data record for a defect type, holding its id, name, code and a Season value.
 */
package com.selleza.indorcurator.feature.defect.domain.common.model

import android.os.Parcelable
import com.selleza.indorcurator.model.enums.Season
import kotlinx.parcelize.Parcelize

@Parcelize
data class DefectTypeInFixationUi(
    val id: Int,
    val name: String,
    val season: Season,
    val code: String,
) : Parcelable
