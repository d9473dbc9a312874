/*
 * Repository for defect details. It maps domain DefectDetail values to DefectDetailEntity on
 * insert and back on getById. After each successful insert it enqueues a SyncDefectWorker request
 * that waits for a network connection. Other reads and the delete pass through to DefectDetailDao.
 */
package com.selleza.indorcurator.common.repositoryimpl

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.selleza.indorcurator.common.data.defect.worker.SyncDefectWorker
import com.selleza.indorcurator.common.domain.defect.DefectDetail
import com.selleza.indorcurator.common.domain.defect.DefectDetailRepository
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

class DefectDetailRepositoryImpl(
    private val defectDetailDao: DefectDetailDao,  // актуальное подключение к базе
    private val workManager: WorkManager  // worker для загрузки дефекта
) : DefectDetailRepository {

    /**
     * defectId is passed in rather than read from defectDetail. dbId maps to id and serverId to
     * externalId.
     */
    private fun domainToDb(defectDetail: DefectDetail, defectId: Int): DefectDetailEntity =
        with(defectDetail) {
            DefectDetailEntity(
                id = dbId,
                externalId = serverId,
                defectId = defectId,
                updateDate = updateDate,
                inspectorId = inspectorId,
                pointBegin = pointBegin,
                pointEnd = pointEnd,
                defectValue = defectValue,
                liquidationDate = liquidationDate,
                comments = comments,
                defectPresence = defectPresence,
            )
        }

    /**
     * The return inside the inline with block leaves getById itself, so a missing row gives null
     * and no constructor call is made.
     */
    override suspend fun getById(defectDetailId: Int): DefectDetail? {
        return with(defectDetailDao.getById(defectDetailId)) {
            if (this == null)
                return null
            // Arguments are positional, so their order must match the DefectDetail constructor.
            // defectPresence comes before comments here, unlike in the entity.
            DefectDetail(
                id,
                externalId,
                updateDate,
                inspectorId,
                pointBegin,
                pointEnd,
                defectValue,
                liquidationDate,
                defectPresence,
                comments
            )
        }
    }

    /**
     * The row is written first and the sync work is queued only afterwards. If the DAO insert
     * throws, no work is enqueued.
     */
    override suspend fun insert(defectDetail: DefectDetail, defectId: Int): Long {
        val entity = domainToDb(defectDetail, defectId)
        // Kept so the value from the DAO insert can be returned after the work has been queued.
        val insertedDetailId = defectDetailDao.insert(entity)

        // Создание запроса на работу задачи (синхронизация дефекта с сервером)
        val inputData = Data.Builder()
            .putInt("defectId", defectId)
            .build()
        // A plain one-time request, not unique work, so two inserts for the same defect queue two
        // separate sync requests.
        val request = OneTimeWorkRequest.Builder(SyncDefectWorker::class.java)
            .setInputData(inputData)
            .setConstraints(Constraints(NetworkType.CONNECTED))
            .build()
        // enqueue does not wait for the worker. Because of the CONNECTED constraint, the work
        // stays pending until a network is available.
        workManager.enqueue(request)  // запуск задачи

        return insertedDetailId
    }

    /**
     * Returns the DAO's result as is, without mapping it to DefectDetail.
     */
    override suspend fun getLastByDefectId(defectId: Int) =
        defectDetailDao.getLastByDefectId(defectId)

    /**
     * Observing counterpart of getLastByDefectId; the Flow comes straight from the DAO.
     */
    override fun selectLastByDefectIdAsFlow(defectId: Int) =
        defectDetailDao.selectLastByDefectIdAsFlow(defectId)

    /**
     * Declared without override, so it can only be reached through this concrete class, not
     * through DefectDetailRepository.
     */
    suspend fun getLiquidationDateFromDefectId(defectId: Int) =
        defectDetailDao.getLiquidationDateFromDefectId(defectId)

    /**
     * Removes the details for the defect by defect id rather than a single detail row, and queues
     * no sync work.
     */
    override suspend fun deleteByDefectId(defectId: Int) =
        defectDetailDao.deleteByDefectId(defectId)
}
