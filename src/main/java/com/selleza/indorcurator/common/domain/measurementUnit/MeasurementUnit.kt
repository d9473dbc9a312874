/*
 * Immutable record of a measurement unit with a required short name and an optional full name and
 * timestamp.
 */
package com.selleza.indorcurator.common.domain.measurementUnit

import java.util.Date
import java.util.UUID

data class MeasurementUnit(
    val dbId: Int,
    val serverId: UUID,
    val shortName: String,
    val fullName1: String? = null,
    val updateTs: Date? = null,
)
