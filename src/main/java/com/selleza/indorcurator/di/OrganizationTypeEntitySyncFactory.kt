/*
 * Koin definition function that builds a SyncEntityV2 typed for organization-type entities and
 * their download results; the parameters holder goes unused.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.organization_type.entity.OrganizationTypeEntity
import com.selleza.indorcurator.network.curator.model.download.OrganizationTypeResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrganizationTypeEntitySyncFactory : (Scope, ParametersHolder) -> SyncEntityV2<OrganizationTypeEntity, OrganizationTypeResult> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncEntityV2<OrganizationTypeEntity, OrganizationTypeResult> {
        return SyncEntityV2(
            scope.get(),
        )
    }
}
