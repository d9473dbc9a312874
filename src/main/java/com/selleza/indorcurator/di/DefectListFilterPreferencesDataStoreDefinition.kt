/*
 * Hands Koin the DataStore holding DefectListFilter.Preferences, read from the
 * defectListFilterPreferences extension on the scope's Android context.
 */
package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.defectListFilterPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefectListFilterPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<DefectListFilter.Preferences>> {
    /**
     * Injection parameters are not read, and androidContext() throws if Koin has no Android
     * context registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<DefectListFilter.Preferences> =
        p1.androidContext().defectListFilterPreferences
}
