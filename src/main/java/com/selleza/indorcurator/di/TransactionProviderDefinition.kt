/*
 * Koin definition that wraps the RoomDb resolved from the scope in a new TransactionProvider.
 * Parameters are ignored, and a RoomDb definition must be resolvable.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.TransactionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransactionProviderDefinition : Function2<Scope, ParametersHolder, TransactionProvider> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): TransactionProvider = TransactionProvider(scope.get<RoomDb>())
}
