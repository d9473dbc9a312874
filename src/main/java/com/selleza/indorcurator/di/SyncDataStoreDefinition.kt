/*
 * Builds SyncDataStore from two dependencies resolved in the current Koin scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SyncDataStoreDefinition : Function2<Scope, ParametersHolder, SyncDataStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SyncDataStore =
        SyncDataStore(p1.get(), p1.get<CoroutineScope>())
}
