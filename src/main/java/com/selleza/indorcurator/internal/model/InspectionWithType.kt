/*
 * Holds one inspection: its name, planned and actual begin and end dates, optional comments and an
 * active flag; every date may be null.
 */
package com.selleza.indorcurator.internal.model

import java.util.Date

data class InspectionWithType(
    val id: Int,
    val name: String,
    val plannedBeginDate: Date?,
    val plannedEndDate: Date?,
    val beginDate: Date?,
    val endDate: Date?,
    val comments: String?,
    val isActive: Boolean
)
