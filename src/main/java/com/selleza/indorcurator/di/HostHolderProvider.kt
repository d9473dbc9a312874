/*
 * Koin factory function that returns a HostHolder, reading neither the scope nor the parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network_utils.HostHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HostHolderProvider : (Scope, ParametersHolder) -> HostHolder {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HostHolder {
        // Every invoke call constructs a new HostHolder instance.
        return HostHolder()
    }
}
