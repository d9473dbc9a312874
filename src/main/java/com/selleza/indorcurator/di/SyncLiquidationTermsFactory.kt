/*
 * Builds a SyncLiquidationTerms use case from a Koin scope, resolving a qualified binding, the
 * liquidation term DAO, the REST API and the date parser in constructor order.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestLiquidationTerms
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.liquidationTerm.SyncLiquidationTerms
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SyncLiquidationTermsFactory : (Scope, ParametersHolder) -> SyncLiquidationTerms {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncLiquidationTerms(
        scope.get(named("liquidation_term")),
        scope.get<LiquidationTermDao>(),
        scope.get<RestLiquidationTerms>(),
        scope.get<DateTimeParser>()
    )
}
