package com.selleza.indoractivation.data.remote

import com.selleza.indoractivation.api.ApiException
import retrofit2.Response

/**
 * Gives the body of a successful response, which may be null, and throws RequestError otherwise.
 */
fun <T> Response<T>.checkResponse(): T? {
    if (!isSuccessful) throw ApiException.RequestError(code(), message().takeIf { it.isNotBlank() })
    return body()
}
