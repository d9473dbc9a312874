/*
 * Builds the app's Koin dependency graph: one large module of shared singletons, per-request
 * factories and named bindings, plus a list that pairs it with the network, database, repository
 * and feature modules. A `single` is created on first lookup and then reused, while a `factory`
 * makes a new instance on every lookup. Koin resolves definitions lazily, so a binding may refer
 * to one declared further down. Many entries hand construction to definition functions such as
 * CacheDirPathFactory, passing the scope (`this`) and the injection parameters (`it`). Qualifiers
 * from `named(...)` separate several bindings of one type, and a consumer must ask with the same
 * name.
 */
package com.selleza.indorcurator.di

import android.app.NotificationManager
import android.location.LocationManager
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.media3.exoplayer.ExoPlayer
import androidx.work.WorkManager
import coil.ImageLoader
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selleza.common.logic.kmpluscalc.KmPlusCalculatorService
import com.selleza.common.services.location.data.providers.LocationProvider
import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler
import com.selleza.common.services.location.domain.checker.LocationChecker
import com.selleza.common.services.location.domain.repository.LocationRepository
import com.selleza.common.services.location.domain.useCase.CancelCurrentAlarmUseCase
import com.selleza.common.services.location.domain.useCase.CheckTimeIntervalUseCase
import com.selleza.common.services.location.domain.useCase.FindDescriptionByIntervalUseCase
import com.selleza.common.services.location.domain.useCase.FindIntervalByDescriptionUseCase
import com.selleza.common.services.location.domain.useCase.GetLastAlarmIntervalTextUseCase
import com.selleza.common.services.location.domain.useCase.GetLastSettingsUseCase
import com.selleza.common.services.location.domain.useCase.PredictNextSendingTimeUseCase
import com.selleza.common.services.location.domain.useCase.RepeatAlarmUseCase
import com.selleza.common.services.location.domain.useCase.RestartAlarmWithNewPrefsUseCase
import com.selleza.common.services.location.domain.useCase.ResumeLocationSendingUseCase
import com.selleza.common.services.location.domain.useCase.SaveAlarmSettingsUseCase
import com.selleza.common.services.location.domain.useCase.SaveLocationUseCase
import com.selleza.common.services.location.domain.useCase.SetAlarmUseCase
import com.selleza.common.services.location.domain.useCase.SetAlarmWithRangeUseCase
import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indoractivation.api.LicenseManager
import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.data.datastore.defect.DefectTypeFilterDataStore
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetTileUrlUseCase
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.notifications.AppNotifications
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.location.LocationServices
import com.selleza.common.services.location.data.providers.fused.FusedLocationProvider
import com.selleza.common.services.location.data.providers.getBestProvider
import com.selleza.common.services.location.data.providers.gps.GPSLocationProvider
import com.selleza.common.services.location.data.providers.hms.HMSLocationClient
import com.selleza.common.services.location.data.repository.LocationRepositoryImpl
import com.selleza.indorcurator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import com.selleza.indorcurator.feature.defect.di.featureDefectModule
import com.selleza.indorcurator.feature.directive.di.featureDirectiveModule
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.feature.navigation.di.featureNavigationModule
import com.selleza.indorcurator.feature.navigation.ui.NavigationFeature
import com.selleza.indorcurator.feature.synchronization.SyncFeature
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.selleza.indorcurator.ui.settings.SettingsFeature
import com.selleza.indorcurator.ui.start.StartFeature
import com.selleza.indorcurator.utils.initGeometryStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.osmdroid.tileprovider.MapTileProviderBasic

val appModulesLegacy = module {
    // This runs once, while the module's declarations are built, that is when `appModulesLegacy`
    // is first initialized, not on each dependency lookup.
    Log.i("IndorCurator", "KoinOrObject: appModule")
    single<WorkManager> {
        WorkManager.getInstance(androidContext())
    }

    single<SyncRepository> {
        SyncRepository(get())
    }

    // Every consumer asking for CoroutineScope gets this same scope; SupervisorJob keeps one
    // failed child coroutine from cancelling its siblings or the scope, and Dispatchers.Default
    // runs its work off the main thread.
    single<CoroutineScope> {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    // Two String bindings exist and differ only by qualifier, so callers must use
    // `get(named("cache"))` or `get(named("files"))`; a plain `get<String>()` matches neither.
    single<String>(named("cache")) { CacheDirPathFactory(this, it) }
    single<String>(named("files")) { androidContext().filesDir.toString() }
    single<MediaFileProvider> { MediaFileProviderDefinition(this, it) }
    single<MediaRecorder> { MediaRecorderDefinition(this, it) }
    // One player instance is shared by every consumer, so playback state set by one is seen by
    // all.
    single<ExoPlayer> { ExoPlayer.Builder(androidContext()).build() }
    single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }
    single<StatCollector> { StatCollector(get()) }
    // The `!!` makes a null system service throw at first resolution of this binding instead of
    // handing null to consumers; the LocationManager and ConnectivityManager bindings below do the
    // same.
    single<NotificationManager> { androidContext().getSystemService(NotificationManager::class.java)!! }
    single<AppNotifications> { AppNotifications(androidContext()) }
    // The value bound is whatever `initGeometryStorage()` returns on the freshly built storage, so
    // initialization has run before any consumer receives it.
    single<GeometryStorage> { GeometryStorage(StoragePathDefinition(this, it)).initGeometryStorage() }
    single<KmPlusCalculatorService> { KmPlusCalculatorService() }
    // KmPlusCalc has no instance of its own: it resolves to the KmPlusCalcMediator singleton
    // below, so both types share one object.
    single<KmPlusCalc> { get<KmPlusCalcMediator>() }
    // Each of the five `get()` calls is resolved by the type of the matching constructor
    // parameter.
    single<KmPlusCalcMediator> { KmPlusCalcMediator(get(), get(), get(), get(), get()) }

    // A factory, so each request for the "MAIN_TILE" provider gets a new MapTileProviderBasic tied
    // to the application context.
    factory<MapTileProviderBasic>(named("MAIN_TILE")) { MapTileProviderBasic(androidContext()) }

    single<LicenseManager> {
        // The license manager receives the app name from the `english_app_name` string resource,
        // read once when the singleton is created.
        LicenseManager(androidContext(), androidContext().getString(R.string.english_app_name))
    }

    factory<MapTileProviderBasic>(named("MAIN_TILE")) { MapTileProviderBasic(androidContext()) }
    factory<GetTileUrlUseCase> { GetTileUrlUseCase(get()) }
    // "ROAD_TILE" is a separate key from "MAIN_TILE", so the two tile providers can be injected
    // side by side.
    factory<MapTileProviderBasic>(named("ROAD_TILE")) { MapTileProviderBasic(androidContext()) }

    //<editor-fold desc="Location service">
    single<LocationManager> {
        androidContext().getSystemService(LocationManager::class.java)!!
    }

    single<ConnectivityManager> {
        androidContext().getSystemService(ConnectivityManager::class.java)!!
    }

    single<FusedLocationProviderClient> {
        LocationServices.getFusedLocationProviderClient(androidContext())
    }
    // The full package name separates Huawei's client from the Google FusedLocationProviderClient
    // imported above; Koin treats them as two unrelated keys.
    single<com.huawei.hms.location.FusedLocationProviderClient> {
        com.huawei.hms.location.FusedLocationProviderClient()
    }

    single<LocationRepository> {
        // `getBestProvider` runs only once, when the singleton is created, so the provider it
        // picks stays fixed for this repository's lifetime; the last argument needs the
        // "DATASTORE_MAP_PROTOBUF" binding declared further down.
        LocationRepositoryImpl(get(), get(), getBestProvider(androidContext()), get(named("DATASTORE_MAP_PROTOBUF")))
    }

    // The three LocationProvider bindings are told apart only by name, so a lookup must pass one
    // of "FUSED", "GPS" or "HMS".
    single<LocationProvider>(named("FUSED")) {
        FusedLocationProvider(get())
    }

    single<LocationProvider>(named("GPS")) {
        GPSLocationProvider(get())
    }

    single<LocationProvider>(named("HMS")) {
        HMSLocationClient(get())
    }

    single<LocationChecker> {
        LocationChecker(get())
    }

    single<AlarmScheduler> {
        AlarmScheduler(androidContext())
    }

    // The use cases in this block are factories, so every injection gets a new instance and no
    // instance field is shared between callers.
    factory<SetAlarmUseCase> {
        SetAlarmUseCase(get())
    }

    factory<SetAlarmWithRangeUseCase> {
        SetAlarmWithRangeUseCaseFactory(this, it)
    }

    factory<RepeatAlarmUseCase> {
        RepeatAlarmUseCaseFactory(this, it)
    }

    factory<CancelCurrentAlarmUseCase> {
        CancelCurrentAlarmUseCaseFactory(this, it)
    }

    factory<ResumeLocationSendingUseCase> {
        ResumeLocationSendingUseCaseFactory(this, it)
    }

    factory<SaveAlarmSettingsUseCase> {
        SaveAlarmSettingsUseCaseFactory(this, it)
    }

    factory<SaveLocationUseCase> {
        SaveLocationUseCaseFactory(this, it)
    }

    factory<RestartAlarmWithNewPrefsUseCase> {
        RestartAlarmWithNewPrefsUseCaseFactory(this, it)
    }

    factory<PredictNextSendingTimeUseCase> {
        PredictNextSendingTimeUseCaseFactory(this, it)
    }

    factory<GetLastAlarmIntervalTextUseCase> {
        GetLastAlarmIntervalTextUseCaseFactory(this, it)
    }

    factory<FindIntervalByDescriptionUseCase> {
        FindIntervalByDescriptionUseCaseFactory(this, it)
    }

    factory<FindDescriptionByIntervalUseCase> {
        FindDescriptionByIntervalUseCaseFactory(this, it)
    }

    factory<CheckTimeIntervalUseCase> {
        CheckTimeIntervalUseCaseFactory(this, it)
    }

    factory<GetLastSettingsUseCase> {
        GetLastSettingsUseCaseFactory(this, it)
    }
    //</editor-fold>

    //<editor-fold desc="DataStore">
    single<DataStore<*>> {
        // Koin keys every DataStore<*> binding by the same class, so this unqualified one is what
        // a plain `get<DataStore<*>>()` returns; the others are reached only through their
        // qualifiers.
        DataStoreFactory(this, it)
    }

    single<DefectTypeFilterDataStore> {
        DefectTypeFilterDataStoreDefinition(this, it)
    }

    single<SyncDataStore> {
        SyncDataStoreDefinition(this, it)
    }

    // Each named DataStore below is a separate singleton; a mistyped qualifier string fails at
    // lookup time, not at compile time.
    single<DataStore<*>>(named("DATASTORE_AUTH_PROTOBUF")) {
        AuthPreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_INSPECTION_PROTOBUF")) {
        InspectionPreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_DIRECTIVE_PROTOBUF")) {
        DirectivePreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")) {
        DefectListFilterPreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_MAP_PROTOBUF")) {
        MapPreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF")) {
        RolePermissionsPreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_APP_SETTINGS_PROTOBUF")) {
        AppSettingsPreferencesDataStoreDefinition(this, it)
    }

    single<DataStore<*>>(named("DATASTORE_ALARM_PROTOBUF")) {
        AlarmPreferencesDataStoreDefinition(this, it)
    }
    //</editor-fold>

    single<DefectTypeFilter> {
        // DefectTypeFilter is one shared singleton, so a filter applied by one screen is visible
        // to every other consumer.
        DefectTypeFilterDefinition(this, it)
    }

    single<ImageLoader> {
        ImageLoaderDefinition(this, it)
    }

    single<Gson> {
        GsonDefinition(this, it)
    }
}

/**
 * Every module the app starts Koin with (App.onCreate).
 */
fun appModule() = listOf(
    appModulesLegacy,
    networkModule,
    getDatabaseModuleDependencies(),
    repositories,
    com.selleza.indorcurator.common.di.repositories(),
    getFeatureAuthModuleDependencies(),
    getFeatureLicenseModuleDependencies(),
    getFeatureInspectionModuleDependencies(),
    featureDirectiveModule(),
    featureDefectModule(),
    featureNavigationModule(),
    synchronizationWorkerModule,
    locationModule,
    settingsModule,
    module {
        // Feature entry points are singletons without dependencies, so each one exists once for
        // the whole app.
        single { StartFeature() }
        // DirectiveFeature gets a lambda that turns an id into the defect list route, so it can
        // open that screen through `DefectFeature` without taking it as a dependency.
        single { DirectiveFeature { id -> DefectFeature.DefectNavigation.DefectListScreen.routeTo(id) } }
        single { SyncFeature() }
        single { SettingsFeature() }
        single { NavigationFeature() }
        // Koin's `viewModel` DSL ties these instances to the Android ViewModel lifecycle, so they
        // survive configuration changes instead of being rebuilt on each lookup.
        viewModel(definition = MainViewModelFactory)
        viewModel(definition = MenuViewModelFactory)
    },
)
