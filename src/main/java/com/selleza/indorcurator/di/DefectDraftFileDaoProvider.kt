/*
 * Supplies DefectDraftFileDao to Koin, obtained from the RoomDb instance resolved in the same
 * scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectDraftFileDaoProvider :
    Function2<Scope, ParametersHolder, DefectDraftFileDao> {
    /**
     * Any parameters passed at injection arrive in p2 and are not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectDraftFileDao {
        return p1.get<RoomDb>().defectDraftFileDao()
    }
}
