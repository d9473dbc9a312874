/*
 * Holds one downloaded measurement unit and its names.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.google.gson.annotations.SerializedName
import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * SerializedName pins the Gson JSON keys, so renaming these properties leaves parsing unchanged.
 */
data class MeasurementUnitResult(
    override val id: String,
    @SerializedName("shortName") val shortName: String,
    @SerializedName("fullName1") val fullName1: String?,
    val updateTs: String? = null,
) : ServerResult(id)
