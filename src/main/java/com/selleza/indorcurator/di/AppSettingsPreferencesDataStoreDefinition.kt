/*
 * Hands Koin the app-settings DataStore by reading the appSettingsPreferences extension on the
 * Android context the scope holds.
 */
package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.AppSettingsPreferences
import com.selleza.indorcurator.appSettingsPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppSettingsPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<AppSettingsPreferences>> {
    /**
     * Injection parameters are ignored, and androidContext() fails if Koin was started without an
     * Android context.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<AppSettingsPreferences> =
        p1.androidContext().appSettingsPreferences
}
