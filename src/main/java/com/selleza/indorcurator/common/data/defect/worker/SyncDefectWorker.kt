/*
 * Runs as a WorkManager job that uploads one defect, named by the "defectId" input, through
 * DefectRepositoryImpl, and reports success or failure.
 */
package com.selleza.indorcurator.common.data.defect.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selleza.indorcurator.common.repositoryimpl.DefectRepositoryImpl

class SyncDefectWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
    private val defectRepositoryImpl: DefectRepositoryImpl
) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        // If no id was supplied, this falls back to -1, which is still passed to uploadDefect.
        val defectId = inputData.getInt("defectId", -1)
        return try {
            defectRepositoryImpl.uploadDefect(defectId)
            Result.success()
        } catch (e: Exception) {
            // Any exception gives a failure result, not a retry, so WorkManager does not
            // reschedule this work.
            Result.failure()
        }
    }
}
