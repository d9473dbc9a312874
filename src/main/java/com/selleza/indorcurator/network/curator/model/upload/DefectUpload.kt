/*
 * Describes the JSON body for uploading a defect, serialized by Gson. Related entities such as the
 * controlled section, the defect type, document files and construction elements are sent only as
 * IdResponse references. Enum fields are written as Gson serializes those enums.
 */
package com.selleza.indorcurator.network.curator.model.upload

import com.google.gson.annotations.SerializedName
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.network.curator.model.download.defect.LocationOnRoadResult

/**
 * id and documentFiles default to null, so callers may omit them. drivingDirection and
 * positionOnDriveway are nullable but have no defaults, so callers must pass them.
 * constructionElementRef is written under the JSON key "constructionElements". Each list entry
 * becomes a nested object of the form {"id": ...}.
 */
data class DefectUpload(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("controlledSection")
    val controlledSection: IdResponse,

    @SerializedName("defectType")
    val defectType: IdResponse,

    @SerializedName("detectionDate")
    val detectionDate: String,

    @SerializedName("drivingDirection")
    val drivingDirection: DrivingDirection?,

    @SerializedName("positionOnDriveway")
    val positionOnDriveway: PositionOnDriveway?,

    @SerializedName("geometryType")
    val geometryType: GeometryType,

    @SerializedName("pointBegin")
    val pointBegin: LocationOnRoadResult,

    @SerializedName("pointEnd")
    val pointEnd: LocationOnRoadResult,

    @SerializedName("documentFiles")
    val documentFiles: List<IdResponse>? = null,

    @SerializedName("constructionElements")
    val constructionElementRef: List<IdResponse>,
)
