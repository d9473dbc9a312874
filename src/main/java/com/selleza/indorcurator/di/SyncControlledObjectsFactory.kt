/*
 * Builds a SyncControlledObjects use case from a Koin scope, resolving six dependencies in
 * constructor order; each invoke yields a new instance, while each dependency's lifetime follows
 * its own registration.
 */
package com.selleza.indorcurator.di

import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledObjects
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import com.selleza.indorcurator.synchronization.domain.usecases.controlledObject.SyncControlledObjects
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SyncControlledObjectsFactory : (Scope, ParametersHolder) -> SyncControlledObjects {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncControlledObjects(
        scope.get(named("controlled_object")),
        scope.get<ControlledObjectDao>(),
        scope.get<DistanceMarkDao>(),
        scope.get<RestControlledObjects>(),
        scope.get<DateTimeParser>(),
        scope.get<GeometryStorage>(),
    )
}
