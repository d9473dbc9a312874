/*
 * Holds an inspection's id, name, optional comment and optional begin and end dates.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class ShortInspectionUi(
    val id: Int,
    val name: String,
    val comment: String?,
    val beginDate: Date?,
    val endDate: Date?
) : Parcelable
