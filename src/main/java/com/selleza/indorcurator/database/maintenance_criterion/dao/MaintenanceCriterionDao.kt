package com.selleza.indorcurator.database.maintenance_criterion.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity

@Dao
interface MaintenanceCriterionDao {

    /**
     * Returns the new row id, or -1 when a unique constraint rejects the row; the stored row stays
     * as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(maintenanceCriterion: MaintenanceCriterionEntity): Long

    /**
     * With REPLACE, a unique-value clash with another row deletes that other row before the
     * update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(maintenanceCriterion: MaintenanceCriterionEntity)

    @Delete
    suspend fun delete(maintenanceCriterion: MaintenanceCriterionEntity)

    @Query("DELETE FROM maintenance_criterion WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM maintenance_criterion")
    suspend fun deleteAll()

    /**
     * Inserts new rows and updates conflicting ones; updated rows report -1 at their
     * position.
     */
    @Upsert
    suspend fun bulkUpsert(it: List<MaintenanceCriterionEntity>): List<Long>

    /**
     * Синхронное получение списка id(Int), externalId(String)
     *
     * @return список [GUIDtoDbId]
     */
    @Query("SELECT id, external_id AS externalId FROM maintenance_criterion")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM maintenance_criterion")
    suspend fun selectAllOnce(): List<MaintenanceCriterionEntity>

    /**
     * Ordered by id, unlike selectAllOnce, whose row order SQLite does not guarantee.
     */
    @Query("SELECT * FROM maintenance_criterion ORDER BY id")
    suspend fun selectAll(): List<MaintenanceCriterionEntity>

    /**
     * Получение записей по id типа дефекта
     *
     * @param defectTypeId [Int]
     * @return список [MaintenanceCriterionEntity]
     */
    @Query("SELECT * FROM maintenance_criterion WHERE defect_type_id = :defectTypeId")
    suspend fun selectByDefectTypeId(defectTypeId: Int): List<MaintenanceCriterionEntity>

    /**
     * Upsert по externalId и id объекта.
     * Вставляет, если нет записи с таким id/externalId, иначе заменить запись
     *
     * @param criterion объект
     *
     * @return id вставленного или обновленного объекта
     */
    @Upsert
    suspend fun upsert(criterion: MaintenanceCriterionEntity): Long

    /**
     * Удаляет записи с указанными id по одной
     */
    suspend fun deleteByIds(criterionIds: List<Int>) {
        // One DELETE per id, not in a single transaction, so an error leaves earlier ids already
        // removed.
        criterionIds.forEach {
            deleteById(it)
        }
    }
}
