/*
 * Makes the AuthApi logout callable as a suspending function.
 */
package com.selleza.indorcurator.api.usecase

import com.selleza.indorcurator.api.AuthApi

class LogoutUseCase(
    private val authApi: AuthApi,
) {
    suspend operator fun invoke() {
        return authApi.logout()
    }
}
