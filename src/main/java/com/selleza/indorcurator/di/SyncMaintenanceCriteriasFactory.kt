/*
 * Builds a SyncMaintenanceCriterias use case from a Koin scope; each invoke resolves a qualified
 * binding, the criterion DAO, the REST API and the date parser and passes them positionally.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceCriteria
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.maintenanceCriteria.SyncMaintenanceCriterias
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SyncMaintenanceCriteriasFactory :
    (Scope, ParametersHolder) -> SyncMaintenanceCriterias {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncMaintenanceCriterias(
        scope.get(named("maintenance_criterion")),
        scope.get<MaintenanceCriterionDao>(),
        scope.get<RestMaintenanceCriteria>(),
        scope.get<DateTimeParser>(),
    )
}
