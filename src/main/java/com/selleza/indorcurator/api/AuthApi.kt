/*
 * Declares the suspending logout call that LogoutUseCase forwards to.
 */
package com.selleza.indorcurator.api

interface AuthApi {

    suspend fun logout()
}
