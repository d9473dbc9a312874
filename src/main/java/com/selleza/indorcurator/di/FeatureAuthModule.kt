/*
 * Koin module for the auth feature. It registers a LogoutUseCase created anew on each request, a
 * login ViewModel, and one shared AuthApi implementation built from three named definitions.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.api.AuthApi
import com.selleza.indorcurator.api.usecase.LogoutUseCase
import com.selleza.indorcurator.impl.AuthApiImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun getFeatureAuthModuleDependencies() = module {
    factory {
        LogoutUseCase(
            get()
        )
    }
    // Passes the current scope and the caller's parameters on to LoginViewModelFactory.
    viewModel { LoginViewModelFactory(this, it) }
    single<AuthApi> {
        // The named qualifiers are positional, so their order must follow AuthApiImpl's
        // constructor parameters.
        AuthApiImpl(
            get(named("DATASTORE_AUTH_PROTOBUF")),
            get(),
            get(named("DATASTORE_INSPECTION_PROTOBUF")),
            get(named("DATASTORE_DIRECTIVE_PROTOBUF")),
        )
    }
}
