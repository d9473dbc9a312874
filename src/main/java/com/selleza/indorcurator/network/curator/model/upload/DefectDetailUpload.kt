/*
 * Describes the JSON body for uploading one defect detail record, serialized by Gson through the
 * SerializedName keys. Begin and end points default to empty LocationOnRoadResult objects. The
 * linked defect and the inspector are sent only as id references.
 */
package com.selleza.indorcurator.network.curator.model.upload

import com.google.gson.annotations.SerializedName
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.network.curator.model.download.defect.LocationOnRoadResult

/**
 * Two properties have JSON keys that differ from their names: presence is written as
 * "defectPresence", and defectIdOnly as "defect". Under default Gson settings, null values such as
 * defectValue or comments are left out of the JSON.
 */
data class DefectDetailUpload(
    @SerializedName("updateDate")
    val updateDate: String,

    @SerializedName("id")
    val id: String?,

    @SerializedName("pointBegin")
    val pointBegin: LocationOnRoadResult = LocationOnRoadResult(),

    @SerializedName("pointEnd")
    val pointEnd: LocationOnRoadResult = LocationOnRoadResult(),

    @SerializedName("liquidationDate")
    val liquidationDate: String,

    @SerializedName("inspector")
    val inspector: IdResponse,

    @SerializedName("defectValue")
    val defectValue: Double? = null,

    @SerializedName("comments")
    val comments: String?,

    @SerializedName("defectPresence")
    val presence: DefectPresence,

    @SerializedName("defect")
    val defectIdOnly: IdResponse,
)
