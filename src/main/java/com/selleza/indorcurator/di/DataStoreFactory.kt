package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.selleza.indorcurator.dataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Obtains the preferences DataStore through dataStore, which fails unless Koin was started with
 * an Android context.
 */
internal object DataStoreFactory : Function2<Scope, ParametersHolder, DataStore<Preferences>> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		scope.androidContext().dataStore
}
