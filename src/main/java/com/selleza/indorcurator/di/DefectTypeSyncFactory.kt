/*
 * Koin definition lambda that builds a SyncEntityV2 pairing DefectTypeEntity with
 * DefectTypeResult. The ParametersHolder is ignored.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.DefectTypeResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DefectTypeSyncFactory = { scope: Scope, _: ParametersHolder ->
    SyncEntityV2<DefectTypeEntity, DefectTypeResult>(
        scope.get<TransactionProvider>(),
    )
}
