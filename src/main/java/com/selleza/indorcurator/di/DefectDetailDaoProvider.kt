/*
 * Provides DefectDetailDao to Koin by asking the scope for RoomDb and calling its defectDetailDao
 * accessor.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectDetailDaoProvider : Function2<Scope, ParametersHolder, DefectDetailDao> {
    /**
     * p2 is unused, so injection parameters change nothing.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectDetailDao =
        p1.get<RoomDb>().defectDetailDao()
}
