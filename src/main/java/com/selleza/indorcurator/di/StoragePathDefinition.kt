/*
 * Supplies the app-private storage directory path as a String.
 */
package com.selleza.indorcurator.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoragePathDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(p1: Scope, p2: ParametersHolder): String {
        // A filesDir of /x/files gives /x/files/storage; the directory is not created here.
        return "${p1.androidContext().filesDir}/storage"
    }
}
