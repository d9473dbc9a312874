/*
 * Hands Koin the directive-preferences DataStore by reading the directivePreferences extension on
 * the scope's Android context.
 */
package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DirectivePreferences
import com.selleza.indorcurator.directivePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DirectivePreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<DirectivePreferences>> {
    /**
     * Parameters passed at injection time are ignored, and a missing Android context makes
     * androidContext() throw.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<DirectivePreferences> =
        p1.androidContext().directivePreferences
}
