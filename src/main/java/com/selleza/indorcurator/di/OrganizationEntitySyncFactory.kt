/*
 * Koin definition function that builds a SyncEntityV2 typed for organization entities and their
 * download results, ignoring any passed parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import com.selleza.indorcurator.network.curator.model.download.OrganizationResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrganizationEntitySyncFactory : (Scope, ParametersHolder) -> SyncEntityV2<OrganizationEntity, OrganizationResult> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncEntityV2<OrganizationEntity, OrganizationResult> {
        return SyncEntityV2(
            scope.get(),
        )
    }
}
