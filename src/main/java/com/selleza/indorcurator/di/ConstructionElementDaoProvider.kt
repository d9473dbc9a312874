/*
 * Supplies ConstructionElementDao as a Koin definition; the Scope.(ParametersHolder) -> T lambda
 * type is Function2 underneath, so this object fits where such a lambda is expected.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConstructionElementDaoProvider :
    Function2<Scope, ParametersHolder, ConstructionElementDao> {
    /**
     * RoomDb must be resolvable in p1; p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ConstructionElementDao =
        p1.get<RoomDb>().constructionElementDao()
}
