/*
 * Koin definition for ConstructionElementTypeDao, obtained from the RoomDb instance that the same
 * scope resolves.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConstructionElementTypeDaoProvider :
    Function2<Scope, ParametersHolder, ConstructionElementTypeDao> {
    /**
     * Injection parameters in p2 are never read, so every call yields the DAO that the database
     * returns.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ConstructionElementTypeDao {
        return p1.get<RoomDb>().constructionElementTypeDao()
    }
}
