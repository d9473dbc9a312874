/*
 * Koin definition lambda that returns a new SyncEntity for DirectiveEntity and DirectiveResult,
 * taking no dependencies from the scope or the parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.network.curator.model.download.DirectiveResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DirectiveSyncFactory = { _: Scope, _: ParametersHolder ->
    SyncEntity<DirectiveEntity, DirectiveResult>()
}
