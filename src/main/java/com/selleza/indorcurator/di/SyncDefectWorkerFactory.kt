/*
 * Builds a SyncDefectWorker from a Koin scope using the Android context, the WorkerParameters and
 * the defect repository.
 */
package com.selleza.indorcurator.di

import androidx.work.WorkerParameters
import com.selleza.indorcurator.common.data.defect.worker.SyncDefectWorker
import com.selleza.indorcurator.common.repositoryimpl.DefectRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncDefectWorkerFactory : (Scope, ParametersHolder) -> SyncDefectWorker {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncDefectWorker(
        scope.androidContext(),
        scope.get<WorkerParameters>(),
        scope.get<DefectRepositoryImpl>(),
    )
}
