/*
 * Koin definition function that builds a SyncEntityV2 typed for road-category entities and their
 * download results; the parameters holder goes unused.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.RoadCategoryResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RoadCategoryEntitySyncFactory :
    (Scope, ParametersHolder) -> SyncEntityV2<RoadCategoryEntity, RoadCategoryResult> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SyncEntityV2<RoadCategoryEntity, RoadCategoryResult> {
        return SyncEntityV2(
            scope.get(),
        )
    }
}
