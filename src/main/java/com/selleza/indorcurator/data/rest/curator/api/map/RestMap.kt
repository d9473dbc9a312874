/*
 * Retrofit API with one suspend GET that returns a TileUrlResult from the WMS tile-URL endpoint.
 */
package com.selleza.indorcurator.data.rest.curator.api.map

import com.selleza.indorcurator.network.curator.model.download.TileUrlResult

import retrofit2.http.GET

interface RestMap {
    @GET("/app/rest/api/wms/tile/url")
    suspend fun getWMSTileServerUrl(): TileUrlResult

}
