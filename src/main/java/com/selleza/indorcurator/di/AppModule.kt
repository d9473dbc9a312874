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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.osmdroid.tileprovider.MapTileProviderBasic

val appModulesLegacy = module {
    // Runs once when this top-level module value is first initialised, not each time a definition
    // is resolved.
    Log.i("IndorCurator", "KoinOrObject: appModule")
    // A single is built lazily on its first resolution and then reused for the life of the
    // container.
    single<WorkManager> {
        provideWorkManager()
    }

    single<SyncRepository> {
        provideSyncRepository()
    }

    // This single scope is shared by every consumer and lives as long as the Koin container.
    single<CoroutineScope> {
        provideCoroutineScope()
    }

    // Both paths are bound as plain String, so they can only be resolved through their qualifier.
    // An unqualified String lookup matches neither.
    single<String>(named("cache")) { provideCachePath() }
    single<String>(named("files")) { provideFilesPath() }
    single<MediaFileProvider> { provideMediaFileProvider() }
    // As a singleton, every consumer drives the same MediaRecorder, so they all share its state
    // machine.
    single<MediaRecorder> { provideMediaRecorder() }
    single<ExoPlayer> { provideExoPlayer() }
    single<FirebaseAnalytics> { provideFirebaseAnalytics() }
    single<StatCollector> { provideStatCollector() }
    single<NotificationManager> { provideNotificationManager() }
    single<AppNotifications> { provideAppNotifications() }
    single<GeometryStorage> { provideGeometryStorage() }
    single<KmPlusCalculatorService> { provideKmPlusCalculatorService() }
    single<KmPlusCalc> { provideKmPlusCalc() }
    single<KmPlusCalcMediator> { provideKmPlusCalcMediator() }

    // Registered as a factory, so every injection builds a new tile provider instead of sharing
    // one.
    factory<MapTileProviderBasic>(named("MAIN_TILE")) { provideMainTileProvider() }

    single<LicenseManager> {
        provideLicenseManager()
    }

    factory<MapTileProviderBasic>(named("MAIN_TILE")) { provideMainTileProvider() }
    factory<GetTileUrlUseCase> { provideGetTileUrlUseCase() }
    factory<MapTileProviderBasic>(named("ROAD_TILE")) { provideRoadTileProvider() }

    //<editor-fold desc="Location service">
    single<LocationManager> {
        provideLocationManager()
    }

    single<ConnectivityManager> {
        provideConnectivityManager()
    }

    single<FusedLocationProviderClient> {
        provideFusedLocationProviderClient()
    }
    // This is fully qualified because it shares its simple name with the Google client imported
    // above. The two are different classes and get separate singletons.
    single<com.huawei.hms.location.FusedLocationProviderClient> {
        provideHuaweiFusedLocationProviderClient()
    }

    single<LocationRepository> {
        provideLocationRepository()
    }

    // All three providers share the LocationProvider type and are told apart only by name. Callers
    // must pass "FUSED", "GPS" or "HMS" to get one.
    single<LocationProvider>(named("FUSED")) {
        provideFusedLocationProvider()
    }

    single<LocationProvider>(named("GPS")) {
        provideGpsLocationProvider()
    }

    single<LocationProvider>(named("HMS")) {
        provideHmsLocationProvider()
    }

    single<LocationChecker> {
        provideLocationChecker()
    }

    single<AlarmScheduler> {
        provideAlarmScheduler()
    }

    // The use cases are factories, so each injection gets a new instance and keeps no state
    // between callers. Any singletons they resolve are still shared.
    factory<SetAlarmUseCase> {
        provideSetAlarmUseCase()
    }

    factory<SetAlarmWithRangeUseCase> {
        provideSetAlarmWithRangeUseCase()
    }

    factory<RepeatAlarmUseCase> {
        provideRepeatAlarmUseCase()
    }

    factory<CancelCurrentAlarmUseCase> {
        provideCancelCurrentAlarmUseCase()
    }

    factory<ResumeLocationSendingUseCase> {
        provideResumeLocationSendingUseCase()
    }

    factory<SaveAlarmSettingsUseCase> {
        provideSaveAlarmSettingsUseCase()
    }

    factory<SaveLocationUseCase> {
        provideSaveLocationUseCase()
    }

    factory<RestartAlarmWithNewPrefsUseCase> {
        provideRestartAlarmWithNewPrefsUseCase()
    }

    factory<PredictNextSendingTimeUseCase> {
        providePredictNextSendingTimeUseCase()
    }

    factory<GetLastAlarmIntervalTextUseCase> {
        provideGetLastAlarmIntervalTextUseCase()
    }

    factory<FindIntervalByDescriptionUseCase> {
        provideFindIntervalByDescriptionUseCase()
    }

    factory<FindDescriptionByIntervalUseCase> {
        provideFindDescriptionByIntervalUseCase()
    }

    factory<CheckTimeIntervalUseCase> {
        provideCheckTimeIntervalUseCase()
    }

    factory<GetLastSettingsUseCase> {
        provideGetLastSettingsUseCase()
    }
    //</editor-fold>

    //<editor-fold desc="DataStore">
    single<DataStore<*>> {
        // Koin keys definitions by class, and the generic argument of DataStore is erased, so
        // every DataStore here shares one type key. This unqualified binding is the default, and
        // the named qualifiers below are the only thing that separates the others from it.
        provideDataStore()
    }

    single<DefectTypeFilterDataStore> {
        provideDefectTypeFilterDataStore()
    }

    single<SyncDataStore> {
        provideSyncDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_AUTH_PROTOBUF")) {
        provideAuthDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_INSPECTION_PROTOBUF")) {
        provideInspectionDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_DIRECTIVE_PROTOBUF")) {
        provideDirectiveDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")) {
        provideDefectListFilterDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_MAP_PROTOBUF")) {
        provideMapDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF")) {
        provideRolePermissionsDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_APP_SETTINGS_PROTOBUF")) {
        provideAppSettingsDataStore()
    }

    single<DataStore<*>>(named("DATASTORE_ALARM_PROTOBUF")) {
        provideAlarmDataStore()
    }
    //</editor-fold>

    single<DefectTypeFilter> {
        provideDefectTypeFilter()
    }

    single<ImageLoader> {
        provideImageLoader()
    }

    single<Gson> {
        provideGson()
    }
}
