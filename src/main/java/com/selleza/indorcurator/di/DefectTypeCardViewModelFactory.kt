/*
 * Gives Koin a function that builds the defect type card view model from a use case and a saved
 * state handle, both taken from the calling scope.
 */
package com.selleza.indorcurator.di

import androidx.lifecycle.SavedStateHandle
import com.selleza.indorcurator.feature.document.domain.typeCard.usecase.GetDefectTypeCard
import com.selleza.indorcurator.feature.document.ui.typeCard.DefectTypeCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectTypeCardViewModelFactory : Function2<Scope, ParametersHolder, DefectTypeCardViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefectTypeCardViewModel {
        // Either lookup throws if the scope has no matching definition for that type.
        return DefectTypeCardViewModel(
            getDefectTypeCard = scope.get<GetDefectTypeCard>(),
            savedStateHandle = scope.get<SavedStateHandle>()
        )
    }
}
