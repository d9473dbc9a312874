/*
 * Koin definition that fetches RoomDb from the given scope and hands back its
 * ConstructionElementGroupReportDao. The parameters holder is unused, and resolution fails when no
 * RoomDb definition is available.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its parameter list matches Koin's definition signature, so a module can register the object as
 * is.
 */
internal object ConstructionElementGroupReportDaoDefinition : Function2<Scope, ParametersHolder, ConstructionElementGroupReportDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ConstructionElementGroupReportDao = scope.get<RoomDb>().constructionElementGroupReportDao()
}
