/*
 * Koin definition that builds a SyncEntityV2 pairing LiquidationTermEntity with the downloaded
 * LiquidationTermResult; as a Function2 of Scope and ParametersHolder it fits wherever Koin
 * expects a definition lambda.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity
import com.selleza.indorcurator.network.curator.model.download.defecttypes.LiquidationTermResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляра [SyncEntityV2] для сущности LiquidationTerm.
 *
 * @param scope [Scope]
 * @param holder [ParametersHolder]
 * @return [SyncEntityV2]
 */
internal object LiquidationTermSyncEntityFactory : Function2<Scope, ParametersHolder, SyncEntityV2<LiquidationTermEntity, LiquidationTermResult>> {
    /**
     * Returns a new instance on each call and ignores holder; scope.get infers its type from
     * transactionProvider and throws if no matching definition is registered.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SyncEntityV2<LiquidationTermEntity, LiquidationTermResult> =
        SyncEntityV2(
            transactionProvider = scope.get(),
        )
}
