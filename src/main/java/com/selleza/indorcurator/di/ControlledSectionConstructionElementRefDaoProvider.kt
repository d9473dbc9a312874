/*
 * Hands Koin the ControlledSectionConstructionElementRefDao taken from RoomDb; implementing
 * Function2 directly lets the object stand in for a definition lambda.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ControlledSectionConstructionElementRefDaoProvider :
    Function2<Scope, ParametersHolder, ControlledSectionConstructionElementRefDao> {
    /**
     * Resolution fails if no RoomDb is registered in or visible from p1; p2 is unused.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ControlledSectionConstructionElementRefDao =
        p1.get<RoomDb>().controlledSectionConstructionElementRefDao()
}
