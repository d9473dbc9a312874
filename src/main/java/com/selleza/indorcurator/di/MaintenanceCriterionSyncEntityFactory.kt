/*
 * Koin definition producing a SyncEntityV2 that links the stored MaintenanceCriterionEntity to the
 * downloaded MaintenanceCriterionResult; implementing Function2 of Scope and ParametersHolder
 * gives it the shape Koin needs for a definition.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.MaintenanceCriterionResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляра [SyncEntityV2] для сущности MaintenanceCriterion.
 *
 * @param scope [Scope]
 * @param holder [ParametersHolder]
 * @return [SyncEntityV2]
 */
internal object MaintenanceCriterionSyncEntityFactory : Function2<Scope, ParametersHolder, SyncEntityV2<MaintenanceCriterionEntity, MaintenanceCriterionResult>> {
    /**
     * Creates a fresh instance on each call and leaves holder unused; transactionProvider is
     * resolved from scope by its inferred type, and Koin throws when nothing matches.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SyncEntityV2<MaintenanceCriterionEntity, MaintenanceCriterionResult> =
        SyncEntityV2(
            transactionProvider = scope.get(),
        )
}
