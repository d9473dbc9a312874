/*
 * Supplies Koin with the cache directory path as a String, read from the Android context
 * registered in the scope.
 */
package com.selleza.indorcurator.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheDirPathFactory : Function2<Scope, ParametersHolder, String> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		scope.androidContext().cacheDir.toString()
}
