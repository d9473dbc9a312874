/*
 * Runs a one-off data synchronization as a WorkManager coroutine worker that Hilt creates with the
 * use cases it calls already injected. doWork reads the requested scenario from the input data and
 * moves to a fuller scenario on retried attempts. It then runs synchronizeObjects, whose steps
 * pass the maps they return into later steps, so their order is fixed. A child coroutine forwards
 * every state of the shared observer to WorkManager progress until doWork ends. Outcomes are
 * recorded in SyncDataStore; an authorization error clears the stored credentials through logout,
 * and a NotFound on a partial scenario asks WorkManager to retry.
 */
package com.selleza.indorcurator.synchronization.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.datastore.core.DataStore
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.store.RolePermissionsPreferences
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.R
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationProgress
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SynchronizationObserverImpl
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElement.SyncConstructionElements
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroupReport.SyncConstructionElementGroupReports
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroups.SyncConstructionElementGroups
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementTypes.SyncConstructionElementTypes
import com.selleza.indorcurator.synchronization.domain.usecases.controlledObject.SyncControlledObjects
import com.selleza.indorcurator.synchronization.domain.usecases.controlledSection.SyncControlledSections
import com.selleza.indorcurator.synchronization.domain.usecases.defect.GetDefects
import com.selleza.indorcurator.synchronization.domain.usecases.defect.PutDefects
import com.selleza.indorcurator.synchronization.domain.usecases.defectType.SyncDefectTypes
import com.selleza.indorcurator.synchronization.domain.usecases.defectTypeGroup.SyncDefectTypeGroups
import com.selleza.indorcurator.synchronization.domain.usecases.directive.SyncDirectives
import com.selleza.indorcurator.synchronization.domain.usecases.employee.SyncEmployees
import com.selleza.indorcurator.synchronization.domain.usecases.inspection.SyncInspections
import com.selleza.indorcurator.synchronization.domain.usecases.inspectionType.SyncInspectionTypes
import com.selleza.indorcurator.synchronization.domain.usecases.liquidationTerm.SyncLiquidationTerms
import com.selleza.indorcurator.synchronization.domain.usecases.maintenanceCriteria.SyncMaintenanceCriterias
import com.selleza.indorcurator.synchronization.domain.usecases.maintenanceLevel.SyncMaintenanceLevels
import com.selleza.indorcurator.synchronization.domain.usecases.measurementUnit.SyncMeasurementUnits
import com.selleza.indorcurator.synchronization.domain.usecases.normativeDocument.SyncNormativeDocuments
import com.selleza.indorcurator.synchronization.domain.usecases.organization.SyncOrganizations
import com.selleza.indorcurator.synchronization.domain.usecases.organizationType.SyncOrganizationTypes
import com.selleza.indorcurator.synchronization.domain.usecases.roadCategory.SyncRoadCategories
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Key under which a failed run's output Data carries the error code; doWork writes the same
 * literal string, so the two values must stay equal.
 */
const val ERROR_ORDINAL = "errorCode"

private const val NOTIFICATION_CHANNEL_ID = "CHANNEL_ID_SYNC_DATA"
private const val NOTIFICATION_ID = 218

/**
 * Hilt builds this worker through its assisted factory: WorkManager supplies the context and
 * parameters, and every other argument comes from the dependency graph.
 */
@HiltWorker
class SynchronizationWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParameters: WorkerParameters,
    private val syncMeasurementUnits: SyncMeasurementUnits,
    private val syncRoadCategories: SyncRoadCategories,
    private val syncOrganizationTypes: SyncOrganizationTypes,
    private val syncNormativeDocuments: SyncNormativeDocuments,
    private val syncConstructionElementGroups: SyncConstructionElementGroups,
    private val syncConstructionElementGroupReports: SyncConstructionElementGroupReports,
    private val syncOrganizations: SyncOrganizations,
    private val syncEmployees: SyncEmployees,
    private val syncInspectionTypes: SyncInspectionTypes,
    private val syncDefectTypeGroups: SyncDefectTypeGroups,
    private val syncDefectTypes: SyncDefectTypes,
    private val syncLiquidationTerms: SyncLiquidationTerms,
    private val syncMaintenanceLevels: SyncMaintenanceLevels,
    private val syncConstructionElementTypes: SyncConstructionElementTypes,
    private val syncMaintenanceCriterias: SyncMaintenanceCriterias,
    private val syncControlledObjects: SyncControlledObjects,
    private val syncControlledSections: SyncControlledSections,
    private val syncConstructionElements: SyncConstructionElements,
    private val syncInspections: SyncInspections,
    private val putDefects: PutDefects,
    private val getDefects: GetDefects,
    private val syncDirectives: SyncDirectives,
    private val syncStore: SyncDataStore,
    private val transactionProvider: TransactionProvider,
    private val authStore: DataStore<AuthorizationPreferences>,
    private val permissionsPreferencesDataStore: DataStore<RolePermissionsPreferences>,
) : CoroutineWorker(appContext, workerParameters) {

    // coroutineScope lets the progress collector be launched as a child; the scope returns only
    // after that child ends, which is why the finally block cancels it.
    override suspend fun doWork(): Result = coroutineScope {
        // A missing input falls back to the id of MINIMAL_DOCS; an id that valueById does not
        // recognise falls back to FULL.
        val scenarioId = inputData.getInt(SCENARIO_NAME_KEY, SynchronizationScenario.MINIMAL_DOCS.id)
        val scenario = SynchronizationScenario.valueById(scenarioId) ?: SynchronizationScenario.FULL
        // runAttemptCount is 0 on the first run and grows by one after every Result.retry, so each
        // retry can move to a fuller scenario.
        val currentScenario = getCurrentScenarioAssumeAttemptCount(scenario, runAttemptCount)
        // The observer is built from the requested scenario, while the sync steps receive the
        // adjusted one; every step reports into this one observer.
        val observer = SynchronizationObserverImpl(scenario)
        // Only the first stored value is read; if the store emits nothing, the flag is false and
        // the directive and defect steps receive false.
        val hasAccessToGetAllDefects = permissionsPreferencesDataStore.data.firstOrNull()?.hasAccessToGetAllDefects ?: false

        // Launched before any sync step, so progress states from the first step onward are
        // forwarded to setProgress.
        val loggingJob = launch { collectProgress(observer) }
        try {
            // Recorded before any step runs, with the requested scenario id but the name of the
            // adjusted scenario.
            syncStore.setLastSyncStartDate(scenarioId, currentScenario.nameRu)
            try {
                synchronizeObjects(hasAccessToGetAllDefects, currentScenario, observer)
                syncStore.setLastSyncFinishSuccess()
                return@coroutineScope Result.success()
            } catch (exception: Exception) {
                // Rethrown so that stopping or cancelling the work ends the coroutine as
                // cancelled, instead of being reported to Crashlytics and turned into a failure
                // result.
                if (exception is CancellationException) throw exception
                FirebaseCrashlytics.getInstance().recordException(exception)
                // Example: a MINIMAL_DOCS request that hits NotFound retries as NORMAL_OBJS on
                // attempt 1, then as FULL on attempt 2; a NotFound under FULL falls through to the
                // failure branch below.
                if (exception is NotFound && currentScenario != SynchronizationScenario.FULL) {
                    return@coroutineScope Result.retry()
                } else {
                    // Only a RestException carries a server code; any other exception is reported
                    // as -1.
                    val errorCode = if (exception is RestException) {
                        exception.code
                    } else {
                        -1
                    }
                    // On an authorization error the stored credentials and sync status are
                    // cleared, the failure carries no output data, and no error message is saved.
                    if (exception is RestException.NotAuthorize) {
                        logout()
                        return@coroutineScope Result.failure()
                    } else {
                        // The exception message is saved, with a fixed fallback text when the
                        // message is null.
                        syncStore.setLastSyncError(exception.message ?: "Неизвестная ошибка.")
                        return@coroutineScope Result.failure(
                            Data.Builder().putInt("errorCode", errorCode).build()
                        )
                    }
                }
            }
        } finally {
            // Runs on every exit, whether success, failure, retry or cancellation, so the progress
            // collection stops and coroutineScope can return.
            loggingJob.cancel()
        }
    }

    // Runs every sync step in sequence on the calling coroutine; each step's returned map feeds
    // later steps, so a step must come after every step whose map it takes. The first exception
    // skips the remaining steps and propagates to doWork.
    private suspend fun synchronizeObjects(
        hasAccessToGetAllDefects: Boolean,
        scenario: SynchronizationScenario,
        observer: SynchronizationObserver,
    ) {
        // The steps up to syncConstructionElementGroupReports take no maps from other steps; every
        // step after them does.
        val measurementUnitMap = syncMeasurementUnits(scenario, observer)
        Log.d("success", "syncMeasurementUnits")
        val roadCategoryMap = syncRoadCategories(scenario, observer)
        Log.d("success", "syncRoadCategories")
        val organizationTypeMap = syncOrganizationTypes(scenario, observer)
        Log.d("success", "syncOrganizationTypes")
        val normativeDocumentMap = syncNormativeDocuments(scenario, observer)
        Log.d("success", "syncNormativeDocuments")
        val constructionElementGroupMap = syncConstructionElementGroups(scenario, observer)
        Log.d("success", "syncConstructionElementGroups")
        val constructionElementGroupReportMap = syncConstructionElementGroupReports(scenario, observer)
        Log.d("success", "syncConstructionElementGroupReports")
        // Organizations need organizationTypeMap, and employees then need organizationMap, so
        // these three steps must stay in this order.
        val organizationMap = syncOrganizations(scenario, observer, organizationTypeMap)
        Log.d("success", "syncOrganizations")
        val employeeMap = syncEmployees(scenario, observer, organizationMap)
        Log.d("success", "syncEmployees")
        val inspectionTypeMap = syncInspectionTypes(scenario, observer, normativeDocumentMap)
        Log.d("success", "syncInspectionTypes")
        val defectTypeGroupMap = syncDefectTypeGroups(
            scenario,
            observer,
            normativeDocumentMap,
            constructionElementGroupReportMap
        )
        Log.d("success", "syncDefectTypeGroups")
        val constructionElementTypeMap = syncConstructionElementTypes(
            scenario,
            observer,
            constructionElementGroupMap,
            constructionElementGroupReportMap
        )
        Log.d("success", "syncConstructionElementTypes")
        // Defect types take five maps, so this step has to follow measurement units, defect type
        // groups, construction element group reports, normative documents and construction element
        // types.
        val defectTypeMap = syncDefectTypes(
            scenario,
            observer,
            defectTypeGroupMap,
            measurementUnitMap,
            constructionElementGroupReportMap,
            normativeDocumentMap,
            constructionElementTypeMap
        )
        Log.d("success", "syncDefectTypes")
        val liquidationTermMap = syncLiquidationTerms(scenario, observer, defectTypeMap, roadCategoryMap)
        Log.d("success", "syncLiquidationTerms")
        val maintenanceLevelMap = syncMaintenanceLevels(scenario, observer, normativeDocumentMap)
        Log.d("success", "syncMaintenanceLevels")
        val maintenanceCriteriaMap = syncMaintenanceCriterias(
            scenario,
            observer,
            defectTypeMap,
            roadCategoryMap,
            maintenanceLevelMap
        )
        Log.d("success", "syncMaintenanceCriterias")
        val controlledObjectMap = syncControlledObjects(
            scenario,
            observer,
            maintenanceLevelMap,
            roadCategoryMap
        )
        // Controlled sections take controlledObjectMap, and construction elements take
        // controlledSectionMap, which fixes this chain of three steps.
        val controlledSectionMap = syncControlledSections(
            scenario,
            observer,
            maintenanceLevelMap,
            roadCategoryMap,
            controlledObjectMap
        )
        val constructionElementMap = syncConstructionElements(
            scenario,
            observer,
            controlledSectionMap,
            constructionElementTypeMap,
            transactionProvider
        )
        // Unlike the earlier steps, inspections receive no scenario.
        val inspectionMap = syncInspections(
            observer,
            inspectionTypeMap,
            organizationMap,
            employeeMap,
            defectTypeMap,
            constructionElementTypeMap,
            controlledObjectMap
        )

        // putDefects takes no inputs and runs before syncDirectives and getDefects; getDefects
        // then needs the directive map together with the employee, inspection, controlled section
        // and defect type maps.
        putDefects()
        val directiveMap = syncDirectives(hasAccessToGetAllDefects, observer)
        getDefects(
            hasAccessToGetAllDefects,
            observer,
            employeeMap,
            inspectionMap,
            directiveMap,
            controlledSectionMap,
            defectTypeMap
        )
    }

    // Maps the requested scenario and the attempt number to the scenario actually run, so repeated
    // retries end in FULL. Example: NORMAL_OBJS gives NORMAL_OBJS on attempt 0 and FULL on attempt
    // 1 or later.
    private fun getCurrentScenarioAssumeAttemptCount(
        userWantScenario: SynchronizationScenario,
        currentAttemptCount: Int,
    ): SynchronizationScenario =
        when (userWantScenario) {
            SynchronizationScenario.MINIMAL_DOCS -> {
                when (currentAttemptCount) {
                    0 -> SynchronizationScenario.MINIMAL_DOCS
                    1 -> SynchronizationScenario.NORMAL_OBJS
                    else -> SynchronizationScenario.FULL
                }
            }

            SynchronizationScenario.NORMAL_OBJS -> {
                when (currentAttemptCount) {
                    0 -> SynchronizationScenario.NORMAL_OBJS
                    else -> SynchronizationScenario.FULL
                }
            }

            // FULL never changes, so a NotFound under it fails instead of retrying.
            SynchronizationScenario.FULL -> SynchronizationScenario.FULL
        }

    // Publishes one progress snapshot as WorkManager progress Data; it is internal so the
    // collectProgress extension can call it.
    internal suspend fun sendProgress(syncStatus: SynchronizationProgress) {
        setProgress(syncStatus.serializeToData())
    }

    // Title and text come from the first item whose state is Processing, in the map's iteration
    // order; with none, a fixed title and empty text are shown.
    private fun createForegroundInfo(syncInfo: SynchronizationProgress): ForegroundInfo {
        val title = syncInfo.items.entries.firstOrNull { it.value is SyncInfoItemState.Processing }
        val notification = NotificationCompat
            .Builder(applicationContext, SYNC_NOTIFICATION_CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentTitle(title?.key?.description ?: "Загрузка данных")
            .setContentText(title?.value?.toString() ?: "")
            .setSmallIcon(R.drawable.ic_cloud_sync_24)
            .setOngoing(true)
            .build()
        // The data-sync foreground service type constant exists only from Android Q (API 29), so
        // older versions use the constructor without a type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(SYNC_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else
            ForegroundInfo(SYNC_NOTIFICATION_ID, notification)
    }

    // WorkManager asks for this when it runs the work in the foreground, as for expedited work;
    // this notification has a fixed title and no progress details.
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = NotificationCompat.Builder(appContext, SYNC_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_cloud_sync_24)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentTitle("Синхронизация")
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(SYNC_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(SYNC_NOTIFICATION_ID, notification)
        }
    }

    // logout calls it without arguments, so both tokens are replaced by the parameter defaults.
    private suspend fun setTokens(accessToken: String = "", refreshToken: String = "") {
        authStore.updateData { authData ->
            authData.toBuilder()
                .setAccessToken(accessToken)
                .setRefreshToken(refreshToken)
                .build()
        }
    }

    private suspend fun setUserInfo(userUuid: String) {
        authStore.updateData { authData ->
            authData.toBuilder()
                .setUserUuid(userUuid)
                .build()
        }
    }

    private suspend fun setRemember(isRemember: Boolean) {
        authStore.updateData { authData ->
            authData.toBuilder()
                .setIsRemember(isRemember)
                .build()
        }
    }

    // Each of the three credential changes is a separate DataStore updateData call, applied in
    // turn; the stored sync status is cleared after them.
    private suspend fun logout() {
        setTokens()
        setUserInfo("")
        setRemember(false)
        syncStore.clearSyncStatus()
    }

    companion object {
        /**
         * Input Data key holding the scenario id that doWork reads.
         */
        private const val SCENARIO_NAME_KEY = "SCENARIO"
        private const val SYNC_NOTIFICATION_CHANNEL_ID = "CHANNEL_ID_SYNC_DATA"
        private const val SYNC_NOTIFICATION_ID = 218
    }
}
