package com.selleza.indorcurator.di

import com.selleza.indorcurator.feature.navigation.ui.screen.NavigationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Arguments are positional, and each get() resolves the type at its position. Only the map
 * datastore needs a qualifier to select its named registration.
 */
internal val NavigationViewModelFactory = { scope: Scope, _: ParametersHolder ->
    // Arguments: location use case, controlled object, controlled section, defect,
    // construction element and distance mark repositories, km+ calculator, map datastore,
    // active inspection, active directive and construction element type ids use cases.
    NavigationViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(named("DATASTORE_MAP_PROTOBUF")),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
