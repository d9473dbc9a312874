package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.AlarmPreferences
import com.selleza.indorcurator.alarmPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AlarmPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<AlarmPreferences>> {
    /**
     * Delegates to alarmPreferences with the Android context; parameters passed at injection
     * time are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<AlarmPreferences> =
        p1.androidContext().alarmPreferences
}
