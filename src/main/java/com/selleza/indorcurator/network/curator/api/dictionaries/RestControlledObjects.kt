/*
 * Loads the controlled-object dictionary as one list, and the geometry of a single object by its
 * id.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.ControlledObjectResult
import com.selleza.indorcurator.network.curator.model.download.geometry.GeometryControlledObjectResult
import java.util.UUID
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RestControlledObjects {

    /**
     * The whole list arrives in one answer; an error status gives an unsuccessful Response whose
     * body is null.
     */
    @GET("/app/rest/api/controlled-objects")
    suspend fun getControlledObjects(): Response<List<ControlledObjectResult>>

    /**
     * The axis line comes as WKT.
     */
    @GET("/app/rest/api/controlled-objects/{id}/geometry")
    suspend fun getGeometryControlledObject(@Path("id") id: UUID): Response<GeometryControlledObjectResult>

}
