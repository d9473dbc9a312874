/*
 * Gives Koin a function that builds the synchronization screen view model from the sync data store
 * and sync repository.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.synchronization.ui.SynchronizationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SynchronizationViewModelFactory : Function2<Scope, ParametersHolder, SynchronizationViewModel> {
    /**
     * Each dependency is looked up by its type alone, so an unqualified definition of each type
     * must be reachable from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SynchronizationViewModel = SynchronizationViewModel(
        syncDataStore = scope.get<SyncDataStore>(),
        syncRepository = scope.get<SyncRepository>(),
    )
}
