/*
 * Gives Koin a function that builds the accuracy settings view model around the app settings data
 * store.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.ui.settings.accuracy.AccuracyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AccuracyViewModelFactory : Function2<Scope, ParametersHolder, AccuracyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccuracyViewModel {
        // Lookup is by string qualifier, which must match the declaring name exactly, or
        // resolution throws.
        return AccuracyViewModel(
            dataStore = scope.get(named("DATASTORE_APP_SETTINGS_PROTOBUF"))
        )
    }
}
