/*
 * Builds a SyncMaintenanceLevels use case from a Koin scope by resolving a qualified binding, the
 * level DAO, the REST API and the date parser in constructor order.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceLevels
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.maintenanceLevel.SyncMaintenanceLevels
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SyncMaintenanceLevelsFactory : (Scope, ParametersHolder) -> SyncMaintenanceLevels {
    /**
     * Each call to invoke returns a new instance; whether it is shared depends on how this factory
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncMaintenanceLevels(
        scope.get(named("maintenance_level")),
        scope.get<MaintenanceLevelDao>(),
        scope.get<RestMaintenanceLevels>(),
        scope.get<DateTimeParser>(),
    )
}
