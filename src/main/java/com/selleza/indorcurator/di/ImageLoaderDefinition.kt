/*
 * Supplies Koin with Coil's image loader for the scope's Android context.
 */
package com.selleza.indorcurator.di

import coil.Coil
import coil.ImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImageLoaderDefinition : Function2<Scope, ParametersHolder, ImageLoader> {
    /**
     * Coil.imageLoader returns Coil's app-wide loader, so consumers share it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ImageLoader = Coil.imageLoader(p1.androidContext())
}
