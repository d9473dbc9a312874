/*
 * Assembles a DefectTypeFilter from its backing DataStore and three repositories, all resolved
 * from the same Koin scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.data.datastore.defect.DefectTypeFilterDataStore
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefectTypeFilterDefinition : Function2<Scope, ParametersHolder, DefectTypeFilter> {
    /**
     * The concrete repository implementation classes are requested, not interfaces, so Koin must
     * register these exact types, and argument order must match the DefectTypeFilter constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectTypeFilter =
        DefectTypeFilter(
            p1.get<DefectTypeFilterDataStore>(),
            p1.get<NormativeDocumentRepositoryImpl>(),
            p1.get<DefectTypeGroupRepositoryImpl>(),
            p1.get<DefectTypeRepositoryImpl>(),
        )
}
