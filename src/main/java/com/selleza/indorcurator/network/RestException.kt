package com.selleza.indorcurator.network

import java.io.IOException

/**
 * Errors of the curator backend. An IOException, so OkHttp hands one thrown in an interceptor on to
 * the caller; code is the HTTP status where there is one, else -1.
 */
sealed class RestException(val code: Int, message: String) : IOException(message) {
    data object BadCredentials : RestException(400, "Неверный логин или пароль")
    data object NotAuthorize : RestException(401, "Не авторизован")
    data object NullBody : RestException(-1, "Пустой ответ")
    class NullField(message: String) : RestException(-1, "Нет поля $message")
    class InternalServerError(message: String) : RestException(500, message)
    class UnexpectedRest(message: String) : RestException(-1, message)
}
