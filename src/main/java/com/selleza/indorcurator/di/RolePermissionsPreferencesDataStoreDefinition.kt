/*
 * Hands Koin the role-permissions DataStore by reading the rolePermissionsPreferences extension on
 * the scope's Android context.
 */
package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.rolePermissionsPreferences
import com.selleza.indorcurator.store.RolePermissionsPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RolePermissionsPreferencesDataStoreDefinition :
    Function2<Scope, ParametersHolder, DataStore<RolePermissionsPreferences>> {
    /**
     * Parameters passed at injection are ignored, and androidContext() throws when Koin was
     * started without an Android context.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DataStore<RolePermissionsPreferences> =
        p1.androidContext().rolePermissionsPreferences
}
