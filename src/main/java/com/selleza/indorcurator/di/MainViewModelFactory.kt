/*
 * Creates MainViewModel for Koin from scope lookups, with the role store fetched by its qualifier
 * name and everything else by type alone.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val MainViewModelFactory = { scope: Scope, _: ParametersHolder ->
    MainViewModel(
        startFeature = scope.get(),
        syncDataStore = scope.get(),
        authRepository = scope.get(),
        licenseManager = scope.get(),
        hostHolder = scope.get(),
        roleStore = scope.get(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF")),
    )
}
