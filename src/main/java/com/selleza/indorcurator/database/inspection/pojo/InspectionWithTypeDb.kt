/*
 * Holds a flat inspection row from a query whose result columns carry the names below, since Room
 * maps them by name; the Date fields rely on a registered type converter.
 */
package com.selleza.indorcurator.database.inspection.pojo

import androidx.room.ColumnInfo
import java.util.Date

data class InspectionWithTypeDb(
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "plannedBeginDate")
    val plannedBeginDate: Date?,
    @ColumnInfo(name = "plannedEndDate")
    val plannedEndDate: Date?,
    @ColumnInfo(name = "beginDate")
    val beginDate: Date?,
    @ColumnInfo(name = "endDate")
    val endDate: Date?,
    @ColumnInfo(name = "comments")
    val comments: String?,
)
