/*
 * Retrofit declaration of one suspend GET for measurement units, returned inside a Response so
 * callers can check the status code first.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.MeasurementUnitResult
import retrofit2.Response
import retrofit2.http.GET

interface RestMeasurementUnit {

    @GET("/app/rest/api/measurement-units")
    suspend fun getMeasurementUnits(): Response<List<MeasurementUnitResult>>

}
