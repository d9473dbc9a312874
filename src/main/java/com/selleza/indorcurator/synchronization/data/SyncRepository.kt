/*
 * Schedules and observes two unique WorkManager jobs that run SynchronizationWorker: a one-time
 * job and a periodic job, each under a fixed name that every method here reuses. A one-time start
 * creates the notification channel, enqueues the one-time job with the scenario and continue flag
 * as input, then re-enqueues the periodic job. The periodic job takes its interval and battery
 * constraint from SyncDataStore's last sync info. Its first run is pushed back by one period while
 * a one-time sync is queued or running. The flows report state by reading both jobs' WorkInfo
 * lists.
 */
package com.selleza.indorcurator.synchronization.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.lifecycle.asFlow
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.koin.java.KoinJavaComponent.inject
import java.util.concurrent.TimeUnit

class SyncRepository(private val workManager: WorkManager) {

    /**
     * Создать канал для уведомлений о синхронизации.
     */
    private fun createSyncNotificationChannel() {
        // Notification channels exist only from API 26 (O), so older versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel =
            NotificationChannel(
                "CHANNEL_ID_SYNC_DATA",
                "Синхронизация",
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = "Уведомления о синхронизации с сервером Куратора"
                enableLights(true)
                lightColor = Color.GREEN
            }
        // The lazy delegate resolves through Koin's global lookup on first use, so
        // NotificationManager must be registered in Koin before a sync starts.
        val notificationManager: NotificationManager by inject(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Удалить канал для уведомлений о синхронизации.
     */
    fun deleteNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id must match the one used in createSyncNotificationChannel, or that channel stays
        // in place.
        notificationManager.deleteNotificationChannel("CHANNEL_ID_SYNC_DATA")
    }

    /**
     * Синхронизировать с сервером Куратор.
     * @param isNow признак немедленного запуска, только записывается в журнал
     * @param scenarioId сценарий синхронизации с Куратором. Если не задан, то передается 0
     * @param isContinue передается для WorkManager
     */
    private fun start(
        isNow: Boolean,
        scenarioId: Int = 0,
        isContinue: Boolean = false,
    ) {
        Log.i(
            "SyncWithCuratorWorker",
            "SyncWithCuratorWorker.start(isNow = $isNow, scenarioId = $scenarioId, " +
                "isContinue = $isContinue",
        )

        // This runs on every start; the platform accepts re-creating a channel with an existing id
        // without duplicating it.
        createSyncNotificationChannel()

        launchCuratorWorkOneTimeRequest(scenarioId, isContinue)
    }

    /**
     * Запустить обмен данными с сервером Куратор как разовую задачу через WorkManager.
     * @param scenarioId сценарий синхронизации с Куратором. Если не задан, то выбирается сценарий
     * по умолчанию - [SynchronizationScenario.MINIMAL_DOCS]
     * @param isContinue передается для WorkManager
     */
    private fun launchCuratorWorkOneTimeRequest(
        scenarioId: Int = SynchronizationScenario.MINIMAL_DOCS.id,
        isContinue: Boolean = false,
    ) {
        // The one-time job needs a connected network and enough free storage, but unlike the
        // periodic job it ignores the battery level.
        val constraints =
            Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .build()
        val data =
            Data
                .Builder()
                .putInt("SCENARIO", scenarioId)
                .putBoolean("CONTINUE", isContinue)
                .build()
        val builder =
            OneTimeWorkRequestBuilder<SynchronizationWorker>()
                .setInputData(data)
                .setConstraints(constraints)
        // With RUN_AS_NON_EXPEDITED_WORK_REQUEST, the job still runs as ordinary work when the
        // app's expedited quota is used up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }
        val oneTimeRequest = builder.build()
        // With KEEP, a start made while a one-time sync is still pending or running is ignored.
        // For example, a FULL request during a MINIMAL_DOCS run does not replace that run.
        workManager.enqueueUniqueWork(
            "ONE_TIME_SYNC_WITH_CURATOR_WORKER",
            ExistingWorkPolicy.KEEP,
            oneTimeRequest,
        )
        // If the one-time job is already visible as ENQUEUED or RUNNING, the periodic job's first
        // run is delayed by one period.
        enqueueCuratorWorkPeriodicRequest(ExistingPeriodicWorkPolicy.UPDATE, false)
    }

    /**
     * Поставить работу по обмену данными с сервером Куратор в очередь WorkManager как
     * периодически повторяющуюся задачу.
     * @param workPolicy определяет, что делать, если задача с таким именем была уже поставлена в очередь WorkManager'а
     * @param initialDelay если задан, то первый запуск откладывается на один период синхронизации
     */
    fun enqueueCuratorWorkPeriodicRequest(
        workPolicy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.UPDATE,
        initialDelay: Boolean = false,
    ) {
        // With no last sync info, battery is not required and the period falls back to 15 minutes,
        // the shortest interval WorkManager allows for periodic work.
        val store: SyncDataStore by inject(SyncDataStore::class.java)
        val requiresBatteryNotLow =
            store.lastSyncInfo.value?.requiresBatteryNotLow ?: false
        val periodicSyncPeriodInMinutes =
            store.lastSyncInfo.value?.period?.timeInMinutes ?: 15L

        val constraints =
            Constraints
                .Builder()
                .setRequiresBatteryNotLow(requiresBatteryNotLow)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .build()
        val periodicRequestBuilder =
            PeriodicWorkRequestBuilder<SynchronizationWorker>(
                periodicSyncPeriodInMinutes,
                TimeUnit.MINUTES,
            )
                .setConstraints(constraints)
        // get() waits on the future, so this method blocks its caller until WorkManager returns
        // the job list; only the first entry's state is checked.
        val oneTimeSyncState =
            workManager
                .getWorkInfosForUniqueWork("ONE_TIME_SYNC_WITH_CURATOR_WORKER")
                .get()
                .firstOrNull()
                ?.state
        // Example: with a 60-minute period and a one-time sync queued, the first periodic run
        // comes no sooner than 60 minutes from now, then every 60 minutes.
        if (oneTimeSyncState == WorkInfo.State.RUNNING ||
            oneTimeSyncState == WorkInfo.State.ENQUEUED ||
            initialDelay
        ) {
            periodicRequestBuilder.setInitialDelay(periodicSyncPeriodInMinutes, TimeUnit.MINUTES)
        }
        val periodicRequest = periodicRequestBuilder.build()

        // Under UPDATE, an existing periodic job with this name takes the new spec instead of a
        // second job being added; if none exists, a new one is created.
        workManager.enqueueUniquePeriodicWork(
            "PERIODIC_SYNC_WITH_CURATOR_WORKER",
            workPolicy,
            periodicRequest,
        )
    }

    /**
     * Запустить выполнение работы по обмену данными с сервером Куратор через WorkManager.
     */
    fun startSyncOnceFull() {
        start(
            isNow = true,
            scenarioId = SynchronizationScenario.FULL.id,
            isContinue = false,
        )
    }

    /**
     * Запустить выполнение работы по обмену данными с сервером Куратор через WorkManager.
     */
    fun startSyncOnceMin() {
        start(
            isNow = true,
            scenarioId = SynchronizationScenario.MINIMAL_DOCS.id,
            isContinue = false,
        )
    }

    /**
     * Cancels both jobs, then schedules the periodic job again with its first run one period away,
     * so automatic sync resumes later; cancelJobs leaves nothing scheduled.
     */
    fun stopSync() {
        workManager.cancelUniqueWork("ONE_TIME_SYNC_WITH_CURATOR_WORKER")
        workManager.cancelUniqueWork("PERIODIC_SYNC_WITH_CURATOR_WORKER")
        enqueueCuratorWorkPeriodicRequest(initialDelay = true)
    }

    /**
     * Отменить запланированную работу WorkManager'а
     */
    fun cancelJobs() {
        workManager.cancelUniqueWork("ONE_TIME_SYNC_WITH_CURATOR_WORKER")
        workManager.cancelUniqueWork("PERIODIC_SYNC_WITH_CURATOR_WORKER")
    }

    /**
     * Наблюдать за состоянием синхронизации.
     */
    val workInfoFlow: Flow<WorkInfo?> get() {
        val oneTimeSyncInfoFlow =
            workManager
                .getWorkInfosForUniqueWorkLiveData("ONE_TIME_SYNC_WITH_CURATOR_WORKER")
                .asFlow()
        val periodicSyncInfoFlow =
            workManager
                .getWorkInfosForUniqueWorkLiveData("PERIODIC_SYNC_WITH_CURATOR_WORKER")
                .asFlow()
        // combine emits only after both flows have produced a value, then again on each change of
        // either. Index 0 is taken from each list, and an empty list gives null.
        return oneTimeSyncInfoFlow.combine(
            periodicSyncInfoFlow,
        ) { oneTimeSyncInfo, periodicSyncInfo ->
            val oneTime = oneTimeSyncInfo.getOrNull(0)
            val periodic = periodicSyncInfo.getOrNull(0)
            // The periodic job is reported only after the one-time job has finished (succeeded,
            // failed or cancelled). While the one-time job is pending or running, or when it does
            // not exist, the one-time value is emitted, which may be null.
            if (oneTime?.state?.isFinished == true) periodic
            else oneTime
        }
    }

    /**
     * Наблюдать за поставленной заданиями на периодическую синхронизацию.
     */
    val isEnqueuedFlow: Flow<Boolean> get() =
        workManager
            .getWorkInfosForUniqueWorkLiveData("PERIODIC_SYNC_WITH_CURATOR_WORKER")
            .asFlow()
            .map {
                // True only while the periodic job waits for its next run; RUNNING, a cancelled
                // job or no job at all all give false.
                it.firstOrNull()?.state == WorkInfo.State.ENQUEUED
            }
}
