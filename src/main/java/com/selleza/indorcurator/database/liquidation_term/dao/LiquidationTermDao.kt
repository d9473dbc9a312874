package com.selleza.indorcurator.database.liquidation_term.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity

@Dao
interface LiquidationTermDao {

    /**
     * Returns the new row id, or -1 when the id or external_id already exists; the stored row is
     * then left unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(liquidationTermEntity: LiquidationTermEntity): Long

    /**
     * With REPLACE, if the new external_id matches another row, SQLite deletes that other row
     * before updating this one.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(liquidationTermEntity: LiquidationTermEntity)

    @Delete
    suspend fun delete(liquidationTermEntity: LiquidationTermEntity)

    @Query("DELETE FROM liquidation_term WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM liquidation_term")
    suspend fun deleteAll()

    /**
     * Despite the name this only inserts: rows whose id or external_id already exist are skipped,
     * keep their old values and get -1 in the result.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun bulkUpsert(it: List<LiquidationTermEntity>): List<Long>

    /**
     * Синхронное получение списка id(Int), externalId(String)
     *
     * @return список [GUIDtoDbId]
     */
    @Query("SELECT id, external_id AS externalId FROM liquidation_term")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM liquidation_term")
    suspend fun selectAllOnce(): List<LiquidationTermEntity>

    /**
     * Получение записей по id типа дефекта
     *
     * @param defectTypeId [Int]
     * @return список [LiquidationTermEntity]
     */
    @Query("SELECT * FROM liquidation_term WHERE defect_type_id = :defectTypeId")
    suspend fun selectByDefectTypeId(defectTypeId: Int): List<LiquidationTermEntity>

    @Query("SELECT * FROM liquidation_term WHERE defect_type_id = :defectTypeId")
    suspend fun selectByDefectTypeIdLegacy(defectTypeId: Int): List<LiquidationTermEntity>

    /**
     * Upsert объекта.
     * Вставляет, если нет записи с таким id/externalId, иначе заменить запись
     *
     * @param term объект
     *
     * @return id вставленного или обновленного объекта
     */
    @Upsert
    suspend fun upsert(term: LiquidationTermEntity): Long

    /**
     * Удаляет записи с указанными id по одной
     */
    suspend fun deleteByIds(termIds: List<Int>) {
        // Each id runs its own DELETE, outside one transaction, so a failure midway keeps the
        // earlier deletions; an empty list deletes nothing.
        termIds.forEach {
            deleteById(it)
        }
    }
}
