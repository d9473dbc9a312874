/*
 * Supplies InspectionTypeDao to Koin from RoomDb, shaped as Function2 so it can fill a definition
 * slot.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InspectionTypeDaoProvider :
    Function2<Scope, ParametersHolder, InspectionTypeDao> {
    /**
     * Only the scope matters; p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): InspectionTypeDao {
        return p1.get<RoomDb>().inspectionTypeDao()
    }
}
