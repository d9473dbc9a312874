/*
 * Provides role permissions to Compose code, with the default protobuf instance used when no
 * provider is set.
 */
@file:JvmName("FeatureAccessKt")

package com.selleza.indorcurator

import androidx.compose.runtime.compositionLocalOf
import com.selleza.indorcurator.store.RolePermissionsPreferences

val FeatureAccess = compositionLocalOf<RolePermissionsPreferences> {
    RolePermissionsPreferences.getDefaultInstance()
}
