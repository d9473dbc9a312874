/*
 * Koin definition lambda that creates a SyncEntityV2 linking ConstructionElementTypeEntity rows
 * with downloaded ConstructionElementTypeResult items, ignoring any injection parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity
import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementTypeResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ConstructionElementTypeSyncFactory = { scope: Scope, _: ParametersHolder ->
    SyncEntityV2<ConstructionElementTypeEntity, ConstructionElementTypeResult>(
        scope.get<TransactionProvider>(),
    )
}
