/*
 * Sends one location to the server as the request body of a POST, returning nothing.
 */
package com.selleza.indorcurator.network.curator.api

import com.selleza.indorcurator.network.curator.model.upload.LocationUpload
import retrofit2.http.Body
import retrofit2.http.POST

interface RestLocation {

    /**
     * Without a Response wrapper, an answer outside 2xx is thrown as an exception.
     */
    @POST("/app/rest/api/locations")
    suspend fun saveLocation(@Body location: LocationUpload)

}
