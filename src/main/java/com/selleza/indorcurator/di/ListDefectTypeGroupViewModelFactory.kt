/*
 * Builds a ListDefectTypeGroupViewModel for Koin by looking up each of its three dependencies by
 * type in the calling scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.ui.documents.group.ListDefectTypeGroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any parameters passed at injection time are ignored.
 */
internal val ListDefectTypeGroupViewModelFactory =
    { scope: Scope, _: ParametersHolder ->
        ListDefectTypeGroupViewModel(
            filter = scope.get(),
            repositoryNormativeDocument = scope.get(),
            selectDefectTypeGroupByFilter = scope.get()
        )
    }
