package com.selleza.indorcurator.network_utils

import com.selleza.indorcurator.network.RestException
import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: RestException) {
            // A rejected token refresh (RestAuthenticator) stays NotAuthorize.
            throw e
        } catch (e: Exception) {
            // Any other failure while making the call becomes UnexpectedRest with the request URL,
            // and the original exception is dropped.
            throw RestException.UnexpectedRest("Запрос не выполнен ${chain.request().url}")
        }
        if (response.isSuccessful) {
            // A success response with no body is treated as an error.
            return response.body?.let { response } ?: throw RestException.NullBody
        } else {
            // The response is closed before throwing, which releases its connection. Only the
            // status code and message are read afterwards.
            response.close()
            when (response.code) {
                400 -> throw RestException.BadCredentials
                401 -> throw RestException.NotAuthorize
                500 -> {
                    throw RestException.InternalServerError(response.message.ifBlank { "Ошибка сервера" })
                }

                else -> throw RestException.UnexpectedRest(response.message.ifBlank { "Пустой ответ" })
            }
        }
    }
}
