/*
 * Koin definition returning LocationsDao from the RoomDb resolved in the calling scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.location.dao.LocationsDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationsDaoProvider :
    Function2<Scope, ParametersHolder, LocationsDao> {
    /**
     * p2 is not read; RoomDb must be resolvable from p1.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LocationsDao {
        return p1.get<RoomDb>().locationsDao()
    }
}
