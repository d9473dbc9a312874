/*
 * Serves as a Koin definition function that yields a SyncEntity for controlled-object entities and
 * their download results, callable wherever Koin takes a (Scope, ParametersHolder) lambda.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.network.curator.model.download.ControlledObjectResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ControlledObjectEntitySyncFactory : (Scope, ParametersHolder) -> SyncEntity<ControlledObjectEntity, ControlledObjectResult> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SyncEntity<ControlledObjectEntity, ControlledObjectResult> {
        // The scope and parameters go unused, and each call builds a new instance.
        return SyncEntity()
    }
}
