/*
 * Hands Koin the authorization-preferences DataStore by reading the authPreferences extension on
 * the scope's Android context.
 */
package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.authPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<AuthorizationPreferences>> {
    /**
     * Parameters passed at injection are ignored, so every resolution returns whatever
     * authPreferences yields for that context.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<AuthorizationPreferences> =
        p1.androidContext().authPreferences
}
