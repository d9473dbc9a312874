/*
 * Server-call errors: a singleton for no response, and a request error with a default message.
 */
package com.selleza.indoractivation.api

sealed class ApiException(message: String?) : Exception(message) {
    object ResponseNull : ApiException("Сервер не отвечает")
    class RequestError(
        code: Int? = null,
        message: String? = null,
    ) : ApiException(message ?: "Ошибка при запросе к серверу")
}
