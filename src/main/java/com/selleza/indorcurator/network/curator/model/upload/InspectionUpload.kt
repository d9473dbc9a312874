/*
 * Gson request body for sending one inspection. Each property goes under the JSON key named in its
 * SerializedName annotation, and dates and season travel as plain strings.
 */
package com.selleza.indorcurator.network.curator.model.upload

import com.google.gson.annotations.SerializedName

data class InspectionUpload (
    @SerializedName("id") val id: String?,
    @SerializedName("beginDate") val beginDate: String,
    @SerializedName("comments") val comments: String?,
    @SerializedName("counterParty") val counterParty: IdResponse?,
    @SerializedName("inspector") val inspector: IdResponse,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("inspectionType") val inspectionType: IdResponse,
    @SerializedName("plannedInspection") val plannedInspection: IdResponse?,
    @SerializedName("season") val season: String,
)
