/*
 * Koin definition lambda that produces a new SyncEntityV2 for ConstructionElementGroupReportEntity
 * and ConstructionElementGroupReportResult each time it runs.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.ConstructionElementGroupReportResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ConstructionElementGroupReportSyncFactory = { scope: Scope, _: ParametersHolder ->
    SyncEntityV2<ConstructionElementGroupReportEntity, ConstructionElementGroupReportResult>(
        scope.get<TransactionProvider>(),
    )
}
