/*
 * Koin definition lambda that returns a new SyncEntity for ControlledSectionEntity and
 * ControlledSectionResult. Both the scope and the parameters are unused, so construction cannot
 * fail on resolution.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.network.curator.model.download.ControlledSectionResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ControlledSectionSyncFactory = { _: Scope, _: ParametersHolder ->
    SyncEntity<ControlledSectionEntity, ControlledSectionResult>()
}
