package com.selleza.indorcurator.di

import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.selleza.common.services.location.data.providers.LocationProvider
import com.selleza.common.services.location.data.providers.fused.FusedLocationProvider
import com.selleza.common.services.location.data.providers.getBestProvider
import com.selleza.common.services.location.data.providers.gps.GPSLocationProvider
import com.selleza.common.services.location.data.providers.hms.HMSLocationClient
import com.selleza.common.services.location.data.repository.AlarmSettingsRepositoryImpl
import com.selleza.common.services.location.data.repository.LocationRepositoryImpl
import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler
import com.selleza.common.services.location.domain.checker.LocationChecker
import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import com.selleza.common.services.location.domain.repository.LocationRepository
import com.selleza.common.services.location.domain.useCase.SetAlarmUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The location service (providers, repository, the sending alarm and its use cases) and the
 * location settings screen. The stores it reads are the named DATASTORE_ALARM_PROTOBUF and
 * DATASTORE_MAP_PROTOBUF ones.
 */
val locationModule = module {
    single<LocationManager> { androidContext().getSystemService(LocationManager::class.java)!! }
    single<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(androidContext()) }
    single<com.huawei.hms.location.FusedLocationProviderClient> { com.huawei.hms.location.FusedLocationProviderClient() }
    single<LocationProvider>(named("FUSED")) { FusedLocationProvider(get()) }
    single<LocationProvider>(named("GPS")) { GPSLocationProvider(get()) }
    single<LocationProvider>(named("HMS")) { HMSLocationClient(get()) }
    single<LocationRepository> {
        LocationRepositoryImpl(get(), get(), getBestProvider(androidContext()), get(named("DATASTORE_MAP_PROTOBUF")))
    }
    single<AlarmSettingsRepository> { AlarmSettingsRepositoryImpl(get(named("DATASTORE_ALARM_PROTOBUF"))) }
    single<LocationChecker> { LocationChecker(get()) }
    single<AlarmScheduler> { AlarmScheduler(androidContext()) }

    factory(definition = LocationUseCaseFactory)
    factory { SetAlarmUseCase(get()) }
    factory(definition = SetAlarmWithRangeUseCaseFactory)
    factory(definition = RepeatAlarmUseCaseFactory)
    factory(definition = CancelCurrentAlarmUseCaseFactory)
    factory(definition = ResumeLocationSendingUseCaseFactory)
    factory(definition = SaveAlarmSettingsUseCaseFactory)
    factory(definition = SaveLocationUseCaseFactory)
    factory(definition = RestartAlarmWithNewPrefsUseCaseFactory)
    factory(definition = PredictNextSendingTimeUseCaseFactory)
    factory(definition = GetLastAlarmIntervalTextUseCaseFactory)
    factory(definition = FindIntervalByDescriptionUseCaseFactory)
    factory(definition = FindDescriptionByIntervalUseCaseFactory)
    factory(definition = CheckTimeIntervalUseCaseFactory)
    factory(definition = GetLastSettingsUseCaseFactory)
}
