/*
 * Holds the short form of an inspection from a query whose columns must be named id, name,
 * comment, beginDate and endDate; the Date fields rely on a type converter.
 */
package com.selleza.indorcurator.database.inspection.pojo

import androidx.room.ColumnInfo
import java.util.Date

data class ShortInspectionDb(
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "comment")
    val comment: String?,
    @ColumnInfo(name = "beginDate")
    val beginDate: Date?,
    @ColumnInfo(name = "endDate")
    val endDate: Date?,
)
