/*
 * Binds the MediaFileProvider interface to MediaFileProviderImpl, built from the scope's Android
 * context.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.common.repositoryimpl.MediaFileProviderImpl
import com.selleza.indorcurator.database.MediaFileProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaFileProviderDefinition : Function2<Scope, ParametersHolder, MediaFileProvider> {
    /**
     * Each resolution constructs a new implementation unless the module registers this as a
     * single.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MediaFileProvider =
        MediaFileProviderImpl(p1.androidContext())
}
