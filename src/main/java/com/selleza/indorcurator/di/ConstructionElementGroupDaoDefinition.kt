/*
 * Koin definition that resolves RoomDb from the calling scope and returns its
 * ConstructionElementGroupDao, ignoring any parameters; Koin fails the lookup if no RoomDb
 * definition is registered.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Registered as a plain two-argument function so a module can pass the object directly as a
 * definition.
 */
internal object ConstructionElementGroupDaoDefinition : Function2<Scope, ParametersHolder, ConstructionElementGroupDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ConstructionElementGroupDao = scope.get<RoomDb>().constructionElementGroupDao()
}
