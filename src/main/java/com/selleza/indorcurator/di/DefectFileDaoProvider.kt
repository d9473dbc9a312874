/*
 * Koin definition for DefectFileDao that looks up RoomDb in the scope and returns its DAO.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectFileDaoProvider : Function2<Scope, ParametersHolder, DefectFileDao> {
    /**
     * p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectFileDao =
        p1.get<RoomDb>().defectFileDao()
}
