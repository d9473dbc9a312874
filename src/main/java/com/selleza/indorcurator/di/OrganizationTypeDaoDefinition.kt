/*
 * Koin definition that returns RoomDb's OrganizationTypeDao, taking the database from the calling
 * scope. Parameters are unused, and a missing RoomDb definition makes resolution fail.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrganizationTypeDaoDefinition : Function2<Scope, ParametersHolder, OrganizationTypeDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): OrganizationTypeDao = scope.get<RoomDb>().organizationTypeDao()
}
