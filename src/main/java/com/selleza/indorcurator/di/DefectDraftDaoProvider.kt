/*
 * Koin definition yielding DefectDraftDao from RoomDb; invoke matches the Scope.(ParametersHolder)
 * -> T shape of a definition.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectDraftDaoProvider : Function2<Scope, ParametersHolder, DefectDraftDao> {
    /**
     * RoomDb must already be resolvable in p1.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectDraftDao =
        p1.get<RoomDb>().defectDraftDao()
}
