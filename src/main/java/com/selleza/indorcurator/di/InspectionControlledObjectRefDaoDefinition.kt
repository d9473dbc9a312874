/*
 * Koin definition that returns the InspectionControlledObjectRefDao of the RoomDb resolved from
 * the scope. It ignores parameters and fails if RoomDb cannot be resolved.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implements Koin's definition signature so it can be registered directly.
 */
internal object InspectionControlledObjectRefDaoDefinition : Function2<Scope, ParametersHolder, InspectionControlledObjectRefDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): InspectionControlledObjectRefDao = scope.get<RoomDb>().inspectionControlledObjectRefDao()
}
