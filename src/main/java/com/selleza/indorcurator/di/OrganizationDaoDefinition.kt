/*
 * Koin definition that resolves RoomDb from the scope and returns its OrganizationDao. It ignores
 * the parameters holder and needs a registered RoomDb definition.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrganizationDaoDefinition : Function2<Scope, ParametersHolder, OrganizationDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): OrganizationDao = scope.get<RoomDb>().organizationDao()
}
