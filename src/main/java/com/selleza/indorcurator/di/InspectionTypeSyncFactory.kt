/*
 * Koin definition lambda that constructs a SyncEntityV2 for InspectionTypeEntity and
 * InspectionTypeResult. Its parameters are ignored.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.network.curator.model.download.InspectionTypeResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InspectionTypeSyncFactory = { scope: Scope, _: ParametersHolder ->
    SyncEntityV2<InspectionTypeEntity, InspectionTypeResult>(
        scope.get<TransactionProvider>(),
    )
}
