/*
 * Koin definition that assembles a SynchronizationWorker entirely from the resolving scope: the
 * Android context, the worker parameters, the per-kind sync dependencies, defect put and get, a
 * sync store, a transaction provider and two qualified data stores. Like the entity factories, it
 * is a Function2 of Scope and ParametersHolder, so Koin can call it directly.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляра [SynchronizationWorker].
 *
 * @param scope [Scope]
 * @param holder [ParametersHolder]
 * @return [SynchronizationWorker]
 */
internal object SynchronizationWorkerFactory : Function2<Scope, ParametersHolder, SynchronizationWorker> {
    /**
     * Because holder is ignored, workerParameters must itself be resolvable from scope. Each
     * unqualified get infers its type from the constructor parameter. authStore and
     * permissionsPreferencesDataStore instead select definitions by named qualifiers, which must
     * match the registered names exactly. androidContext throws if Koin was started without an
     * Android context.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SynchronizationWorker = SynchronizationWorker(
        appContext = scope.androidContext(),
        workerParameters = scope.get(),
        syncMeasurementUnits = scope.get(),
        syncRoadCategories = scope.get(),
        syncOrganizationTypes = scope.get(),
        syncNormativeDocuments = scope.get(),
        syncConstructionElementGroups = scope.get(),
        syncConstructionElementGroupReports = scope.get(),
        syncOrganizations = scope.get(),
        syncEmployees = scope.get(),
        syncInspectionTypes = scope.get(),
        syncDefectTypeGroups = scope.get(),
        syncDefectTypes = scope.get(),
        syncLiquidationTerms = scope.get(),
        syncMaintenanceLevels = scope.get(),
        syncConstructionElementTypes = scope.get(),
        syncMaintenanceCriterias = scope.get(),
        syncControlledObjects = scope.get(),
        syncControlledSections = scope.get(),
        syncConstructionElements = scope.get(),
        syncInspections = scope.get(),
        putDefects = scope.get(),
        getDefects = scope.get(),
        syncDirectives = scope.get(),
        syncStore = scope.get(),
        transactionProvider = scope.get(),
        authStore = scope.get(named("DATASTORE_AUTH_PROTOBUF")),
        permissionsPreferencesDataStore = scope.get(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF")),
    )
}
