/*
 * Koin definition function that assembles SyncOrganizationTypes from four dependencies resolved
 * out of the calling scope, ignoring any passed parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.synchronization.domain.usecases.organizationType.SyncOrganizationTypes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object OrganizationTypeSyncFactory : (Scope, ParametersHolder) -> SyncOrganizationTypes {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncOrganizationTypes {
        return SyncOrganizationTypes(
            scope.get(named("organization_type")),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
