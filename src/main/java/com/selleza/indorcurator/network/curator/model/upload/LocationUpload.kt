/*
 * Gson body for one position fix: a date string plus latitude and longitude as doubles.
 */
package com.selleza.indorcurator.network.curator.model.upload

import com.google.gson.annotations.SerializedName

data class LocationUpload (
    @SerializedName("date") val date: String,
    @SerializedName("latitude") val latitude : Double,
    @SerializedName("longitude") val longitude : Double
)
