/*
 * Builds a DefectTypeFilterDataStore around one dependency fetched from Koin.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.data.datastore.defect.DefectTypeFilterDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefectTypeFilterDataStoreDefinition :
    Function2<Scope, ParametersHolder, DefectTypeFilterDataStore> {
    /**
     * The type requested by get() is inferred from the constructor parameter, so that type must be
     * registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DefectTypeFilterDataStore =
        DefectTypeFilterDataStore(p1.get())
}
