package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.MapPreferences
import com.selleza.indorcurator.getMapStorePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<MapPreferences>> {
    /**
     * Built by getMapStorePreferences, not a getMapPreferences helper, using the Android context
     * Koin was started with.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<MapPreferences> =
        getMapStorePreferences(p1.androidContext())
}
