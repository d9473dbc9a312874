/*
 * Koin definition for InspectionDao, taken from the RoomDb that p1 resolves.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InspectionDaoProvider : Function2<Scope, ParametersHolder, InspectionDao> {
    /**
     * The ParametersHolder is unused, so every injection site gets the DAO that the database
     * returns.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): InspectionDao {
        return p1.get<RoomDb>().inspectionDao()
    }
}
