package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.MapPreferences
import com.selleza.indorcurator.mapStorePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<MapPreferences>> {
    /**
     * Built by mapStorePreferences, not a mapPreferences delegate, using the Android context
     * Koin was started with.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<MapPreferences> =
        p1.androidContext().mapStorePreferences
}
