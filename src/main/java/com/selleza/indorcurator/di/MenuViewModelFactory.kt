/*
 * Gives Koin a function that builds the start menu view model, wiring in authentication, sync
 * storage and repository, the active inspection and directive lookups, and logout.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.api.usecase.GetActiveShortInspectionUseCase
import com.selleza.indorcurator.api.usecase.LogoutUseCase
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.ui.start.menu.MenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MenuViewModelFactory : Function2<Scope, ParametersHolder, MenuViewModel> {
    /**
     * Every call resolves each dependency afresh from the scope, so whether two menu view models
     * share these objects depends only on how each was declared, not on this factory.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): MenuViewModel = MenuViewModel(
        authRepository = scope.get<AuthRepository>(),
        syncRepository = scope.get<SyncRepository>(),
        syncDataStore = scope.get<SyncDataStore>(),
        getActiveShortInspectionUseCase = scope.get<GetActiveShortInspectionUseCase>(),
        getActiveDirective = scope.get<GetActiveDirectiveUseCase>(),
        logout = scope.get<LogoutUseCase>(),
    )
}
