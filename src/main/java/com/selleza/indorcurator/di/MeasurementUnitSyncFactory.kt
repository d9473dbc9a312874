/*
 * Koin definition function that assembles SyncMeasurementUnits from four dependencies resolved out
 * of the calling scope, ignoring any passed parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.synchronization.domain.usecases.measurementUnit.SyncMeasurementUnits
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MeasurementUnitSyncFactory : (Scope, ParametersHolder) -> SyncMeasurementUnits {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncMeasurementUnits {
        return SyncMeasurementUnits(
            scope.get(named("measurement_unit")),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
