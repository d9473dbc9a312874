/*
 * Supplies DefectConstructionElementRefDao to Koin through RoomDb, in the same Function2 shape as
 * the other DAO providers in this package.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectConstructionElementRefDaoProvider :
    Function2<Scope, ParametersHolder, DefectConstructionElementRefDao> {
    /**
     * Only p1 is used, and only to look up RoomDb.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): DefectConstructionElementRefDao = p1.get<RoomDb>().defectConstructionElementRefDao()
}
