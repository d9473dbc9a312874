/*
 * Provides DistanceMarkDao as a Koin definition by resolving RoomDb and calling its
 * distanceMarkDao accessor.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DistanceMarkDaoProvider : Function2<Scope, ParametersHolder, DistanceMarkDao> {
    /**
     * If RoomDb cannot be resolved from p1, this fails the way Koin does for any missing
     * definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DistanceMarkDao {
        return p1.get<RoomDb>().distanceMarkDao()
    }
}
