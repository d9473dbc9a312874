/*
 * Gives Koin a function that builds the defect type list view model with a search filter and three
 * repositories resolved from the calling scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.ui.documents.group.defecttype.list.ListDefectTypeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListDefectTypeViewModelFactory : Function2<Scope, ParametersHolder, ListDefectTypeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListDefectTypeViewModel {
        // Repositories are requested by their concrete implementation classes, so each must be
        // registered under that class type for this lookup to find it; a missing definition makes
        // resolution throw.
        return ListDefectTypeViewModel(
            filter = scope.get<DefectTypeFilter>(),
            repositoryDefectTypes = scope.get<DefectTypeRepositoryImpl>(),
            repositoryDefectTypeGroups = scope.get<DefectTypeGroupRepositoryImpl>(),
            repositoryNormativeDocuments = scope.get<NormativeDocumentRepositoryImpl>()
        )
    }
}
