package com.selleza.indorcurator.network.curator.api

import com.selleza.indorcurator.network.curator.model.upload.IdResponse
import java.util.UUID
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RestFile {

    @GET("/app/rest/v2/files/{id}")
    suspend fun downloadFileV2(@Path("id") id: UUID): Response<ResponseBody>

    /**
     * The raw bytes are the body; the answer carries the id the server gave the file.
     */
    @POST("/app/rest/v2/files")
    suspend fun uploadFile(@Query("name") name: String, @Body body: RequestBody): Response<IdResponse>

}
