/*
 * Holds an inspection's summary, where the comment and both dates may be null.
 */
package com.selleza.indorcurator.api.model

import java.util.Date

data class ShortInspection(
    val id: Int,
    val name: String,
    val comment: String?,
    val beginDate: Date?,
    val endDate: Date?,
)
