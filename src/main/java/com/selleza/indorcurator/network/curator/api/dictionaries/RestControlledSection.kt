/*
 * Loads the controlled-section dictionary as one list, and the geometry of one section looked up
 * by its id.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.ControlledSectionResult
import com.selleza.indorcurator.network.curator.model.download.geometry.GeometryControlledSectionResult
import java.util.UUID
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RestControlledSection {

    /**
     * All sections arrive in one answer; an error status yields an unsuccessful Response whose
     * body is null.
     */
    @GET("/app/rest/api/controlled-sections")
    suspend fun getControlledSections(): Response<List<ControlledSectionResult>>

    /**
     * The axis line and the shape polygon come as WKT.
     */
    @GET("/app/rest/api/controlled-sections/{id}/geometry")
    suspend fun getGeometryControlledSection(@Path("id") id: UUID): Response<GeometryControlledSectionResult>

}
