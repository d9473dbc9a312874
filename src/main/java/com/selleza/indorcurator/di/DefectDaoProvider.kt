/*
 * Koin definition for DefectDao, read from the RoomDb that the calling scope resolves.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect.dao.DefectDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectDaoProvider : Function2<Scope, ParametersHolder, DefectDao> {
    /**
     * Parameters passed in p2 are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectDao =
        p1.get<RoomDb>().defectDao()
}
