/*
 * Koin definition lambda that returns a new SyncEntity for ControlledObjectEntity and
 * ControlledObjectResult. Unlike the SyncEntityV2 factories, it needs nothing from the scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.network.curator.model.download.ControlledObjectResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ControlledObjectSyncFactory = { _: Scope, _: ParametersHolder ->
    SyncEntity<ControlledObjectEntity, ControlledObjectResult>()
}
