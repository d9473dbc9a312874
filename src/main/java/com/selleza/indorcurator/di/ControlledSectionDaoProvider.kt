/*
 * Koin definition that resolves RoomDb from the scope and returns the result of its
 * controlledSectionDao accessor.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ControlledSectionDaoProvider :
    Function2<Scope, ParametersHolder, ControlledSectionDao> {
    /**
     * The parameters holder p2 plays no part in the result.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ControlledSectionDao = p1
        .get<RoomDb>().controlledSectionDao()
}
