/*
 * Koin definition lambda that builds a SyncEntityV2 for DefectTypeGroupEntity and
 * DefectTypeGroupResult, injecting the TransactionProvider found in the requesting scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.DefectTypeGroupResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DefectTypeGroupSyncFactory = { scope: Scope, _: ParametersHolder ->
    SyncEntityV2<DefectTypeGroupEntity, DefectTypeGroupResult>(
        scope.get<TransactionProvider>(),
    )
}
