/*
 * Koin definition creating a SyncEntityV2 for maintenance levels, typed to MaintenanceLevelEntity
 * and the downloaded MaintenanceLevelResult; its Function2 signature over Scope and
 * ParametersHolder matches a Koin definition lambda.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.MaintenanceLevelResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляра [SyncEntityV2] для сущности MaintenanceLevel.
 *
 * @param scope [Scope]
 * @param holder [ParametersHolder]
 * @return [SyncEntityV2]
 */
internal object MaintenanceLevelSyncEntityFactory : Function2<Scope, ParametersHolder, SyncEntityV2<MaintenanceLevelEntity, MaintenanceLevelResult>> {
    /**
     * Reads no parameters from holder; every call builds a new object, and scope.get looks up its
     * transactionProvider by the expected type.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SyncEntityV2<MaintenanceLevelEntity, MaintenanceLevelResult> =
        SyncEntityV2(
            transactionProvider = scope.get(),
        )
}
