/*
 * Koin definition function that assembles SyncRoadCategories from four dependencies resolved out
 * of the calling scope, ignoring any passed parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.synchronization.domain.usecases.roadCategory.SyncRoadCategories
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object RoadCategorySyncFactory : (Scope, ParametersHolder) -> SyncRoadCategories {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncRoadCategories {
        return SyncRoadCategories(
            scope.get(named("road_category")),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
