package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.InspectionPreferences
import com.selleza.indorcurator.inspectionPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InspectionPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<InspectionPreferences>> {
    /**
     * Delegates to inspectionPreferences with the Koin Android context; parameters passed at
     * injection are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<InspectionPreferences> =
        p1.androidContext().inspectionPreferences
}
