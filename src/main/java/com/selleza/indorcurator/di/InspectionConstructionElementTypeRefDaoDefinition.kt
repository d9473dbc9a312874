/*
 * Koin definition that obtains RoomDb from the scope and returns its
 * InspectionConstructionElementTypeRefDao. Parameters are ignored, and it depends on a RoomDb
 * definition being registered in the same container.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matching Koin's definition function type lets modules pass this object straight in.
 */
internal object InspectionConstructionElementTypeRefDaoDefinition : Function2<Scope, ParametersHolder, InspectionConstructionElementTypeRefDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): InspectionConstructionElementTypeRefDao = scope.get<RoomDb>().inspectionConstructionElementTypeRefDao()
}
