/*
 * Koin definition that builds RoomDb through RoomDb.databaseBuilder using the Android context.
 * androidContext() throws if Koin was started without an Android context.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.RoomDb
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoomDbDefinition : Function2<Scope, ParametersHolder, RoomDb> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): RoomDb = RoomDb.databaseBuilder(scope.androidContext())
}
