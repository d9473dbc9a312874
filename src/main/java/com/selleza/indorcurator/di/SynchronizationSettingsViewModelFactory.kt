/*
 * Gives Koin a function that builds the synchronization settings view model from the sync data
 * store and sync repository found in the calling scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.ui.settings.synchronization.SynchronizationSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SynchronizationSettingsViewModelFactory : Function2<Scope, ParametersHolder, SynchronizationSettingsViewModel> {
    /**
     * Takes the same two dependencies as the synchronization view model factory.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SynchronizationSettingsViewModel = SynchronizationSettingsViewModel(
        syncDataStore = scope.get<SyncDataStore>(),
        syncRepository = scope.get<SyncRepository>()
    )
}
