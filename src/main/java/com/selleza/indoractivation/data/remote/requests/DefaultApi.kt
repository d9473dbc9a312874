package com.selleza.indoractivation.data.remote.requests

import com.selleza.indoractivation.data.remote.dto.ActivationRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.CheckLicenseRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.DeactivationConfirmRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.DeactivationRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.ResponseEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The licence server's operations. Each posts an XML envelope and gets an XML envelope back.
 */
interface DefaultApi {

    @POST("activate")
    suspend fun activate(@Body envelope: ActivationRequestEnvelope): Response<ResponseEnvelope>

    @POST("checkLicense")
    suspend fun checkLicense(@Body envelope: CheckLicenseRequestEnvelope): Response<ResponseEnvelope>

    @POST("deactivate")
    suspend fun deactivate(@Body envelope: DeactivationRequestEnvelope): Response<ResponseEnvelope>

    @POST("confirmDeactivation")
    suspend fun confirmDeactivation(@Body envelope: DeactivationConfirmRequestEnvelope): Response<ResponseEnvelope>
}
