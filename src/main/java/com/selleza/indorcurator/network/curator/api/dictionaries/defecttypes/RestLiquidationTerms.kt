/*
 * Retrofit declaration of one suspend GET for liquidation terms, returned as a Response so callers
 * can test isSuccessful before reading the list.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.LiquidationTermResult
import retrofit2.Response
import retrofit2.http.GET

interface RestLiquidationTerms {

    @GET("/app/rest/api/liquidation-terms")
    suspend fun getLiquidationTerms(): Response<List<LiquidationTermResult>>

}
