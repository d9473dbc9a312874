/*
 * Sets up the app process at launch. It points osmdroid's map and tile storage into the cache
 * directory, then starts Koin with the app module and the WorkManager factory. After that it uses
 * Koin-resolved objects to create the location notification channel, resume location sending, and
 * check the stored auth state, which can trigger a logout. Koin must be started before any
 * getKoinScope lookup, including the lazy use case field.
 */
package com.selleza.indorcurator

import android.app.Application
import android.util.Log
import com.selleza.common.services.location.domain.useCase.ResumeLocationSendingUseCase
import com.selleza.indorcurator.api.usecase.LogoutUseCase
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.di.appModule
import com.selleza.indorcurator.notifications.AppNotifications
import java.io.File
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.osmdroid.config.Configuration

@OptIn(KoinInternalApi::class)
class App : Application() {

    /**
     * Lazy, so the lookup runs after startKoin in onCreate; resolving it during construction would
     * find no Koin definitions.
     */
    private val resumeLocationSendingUseCase by lazy {
        getKoinScope().get<ResumeLocationSendingUseCase>()
    }

    override fun onCreate() {
        super.onCreate()
        initOsm()
        GlobalContext.startKoin {
            Log.i("IndorCurator", "KoinOrObject: app.onCreate")
            androidContext(this@App)
            workManagerFactory()
            modules(appModule())
        }
        val appNotifications by lazy {
            getKoinScope().get<AppNotifications>()
        }
        appNotifications.createLocationNotificationChannel()
        resumeLocationSendingUseCase()
        // Blocks the main thread until the first auth value is read, so the logout finishes before
        // onCreate returns.
        runBlocking {
            checkRemember()
        }
    }

    private fun initOsm() {
        val osmConf = Configuration.getInstance()
        val basePath = getOSMDroidFolder()
        val tileCache = File(basePath.absolutePath, "tiles")
        osmConf.osmdroidBasePath = basePath
        osmConf.osmdroidTileCache = tileCache
        osmConf.userAgentValue = this.packageName
    }

    private suspend fun checkRemember() {
        val authRepository = getKoinScope().get<AuthRepository>()
        val logoutUseCase = getKoinScope().get<LogoutUseCase>()
        val auth = authRepository.authFlow.firstOrNull()
        // Only an explicit false logs out; a null auth (empty flow) or a remembered session is
        // kept.
        if (auth?.isRemember == false) {
            logoutUseCase()
        }
    }

    private fun getOSMDroidFolder(): File {
        // Inside cacheDir, so the system may delete cached map tiles when storage is low.
        return File(cacheDir.absolutePath, "osmdroid")
    }
}
