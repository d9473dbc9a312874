/*
 * Builds a ListNormativeDocumentViewModel for Koin, taking the filter and the repository from the
 * scope by type.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.ui.documents.list.ListNormativeDocumentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters go unused.
 */
internal val ListNormativeDocumentViewModelFactory =
    { scope: Scope, _: ParametersHolder ->
        ListNormativeDocumentViewModel(
            filter = scope.get(),
            repositoryNormativeDocument = scope.get()
        )
    }
