/*
 * Declares the app's DataStore instances as Context extension properties. There is one key-value
 * Preferences store named "settings" and eight typed stores, each bound to its own file name and
 * serializer. The delegates keep one store per property, so every caller shares the same instance
 * through any Context. Two DataStores must never be opened on the same file, so each file name
 * here is unique.
 */
@file:JvmName("AppKt")

package com.selleza.indorcurator

import android.content.Context
import androidx.datastore.dataStore
import androidx.datastore.preferences.preferencesDataStore
import com.selleza.indorcurator.data.datastore.role.RolePermissionsPreferenceSerializer
import com.selleza.indorcurator.store.serializer.AlarmPreferencesSerializer
import com.selleza.indorcurator.store.serializer.AppSettingsPreferencesSerializer
import com.selleza.indorcurator.store.serializer.AuthorizationPreferencesSerializer
import com.selleza.indorcurator.store.serializer.DefectListFilterPreferencesSerializer
import com.selleza.indorcurator.store.serializer.DirectivePreferencesSerializer
import com.selleza.indorcurator.store.serializer.InspectionPreferencesSerializer
import com.selleza.indorcurator.store.serializer.MapPreferencesSerializer

/**
 * These names are file names inside the app's datastore directory; renaming one makes the old file
 * unreachable, so its stored values are lost.
 */
private const val MAP_STORE_NAME = "map_pref.pb"
private const val AUTH_STORE_NAME = "auth_pref.pb"
private const val INSPECTION_STORE_NAME = "inspection_pref.pb"
private const val DIRECTIVE_STORE_NAME = "directive_pref.pb"
private const val APP_SETTINGS_STORE_NAME = "app_settings.pb"
private const val DEFECT_LIST_FILTER_STORE_NAME = "defect_list_filters.pb"
private const val ROLE_PERMISSIONS_PREFERENCES_NAME = "role_permissions.pb"
private const val ALARM_STORE_NAME = "alarm_pref.pb"
/**
 * Untyped key-value store; the name "settings" becomes the file settings.preferences_pb.
 */
val Context.dataStore by preferencesDataStore("settings")

/**
 * The delegate resolves the file through applicationContext, so an Activity and the Application
 * reach the same store.
 */
val Context.appSettingsPreferences by dataStore(
    fileName = APP_SETTINGS_STORE_NAME,
    serializer = AppSettingsPreferencesSerializer,
)

val Context.inspectionPreferences by dataStore(
    fileName = INSPECTION_STORE_NAME,
    serializer = InspectionPreferencesSerializer,
)

val Context.directivePreferences by dataStore(
    fileName = DIRECTIVE_STORE_NAME,
    serializer = DirectivePreferencesSerializer,
)

val Context.authPreferences by dataStore(
    fileName = AUTH_STORE_NAME,
    serializer = AuthorizationPreferencesSerializer,
)

val Context.defectListFilterPreferences by dataStore(
    fileName = DEFECT_LIST_FILTER_STORE_NAME,
    serializer = DefectListFilterPreferencesSerializer
)

val Context.mapStorePreferences by dataStore(
    fileName = MAP_STORE_NAME,
    serializer = MapPreferencesSerializer,
)

val Context.rolePermissionsPreferences by dataStore(
    fileName = ROLE_PERMISSIONS_PREFERENCES_NAME,
    serializer = RolePermissionsPreferenceSerializer
)

val Context.alarmPreferences by dataStore(
    fileName = ALARM_STORE_NAME,
    serializer = AlarmPreferencesSerializer,
)
