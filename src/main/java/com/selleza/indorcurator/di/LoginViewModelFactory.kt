/*
 * Creates LoginViewModel for Koin, pulling its saved state handle, auth repository and license
 * access check from the scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.ui.start.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val LoginViewModelFactory = { scope: Scope, _: ParametersHolder ->
    LoginViewModel(
        savedStateHandle = scope.get(),
        authRepository = scope.get(),
        getLicenseAccessState = scope.get()
    )
}
