/*
 * Declares the Room queries over the employee table: reads whole rows, looks up single columns by
 * local id, matches rows by external_id or login_id, and inserts or deletes with set conflict
 * rules. Room generates the implementation, and deleteByIds groups single-row deletes into one
 * transaction.
 */
package com.selleza.indorcurator.database.employee.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface EmployeeDao {
    @Transaction
    @Query("SELECT * FROM employee")
    suspend fun selectAll(): List<EmployeeEntity>

    /**
     * Aliasing external_id as externalId lets Room map each row onto GUIDtoDbId.
     */
    @Query("SELECT id, external_id AS externalId FROM employee")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM employee WHERE id = :id")
    suspend fun getById(id: Int): EmployeeEntity?

    @Query("SELECT external_id FROM employee WHERE id = :id")
    suspend fun selectServerIdById(id: Int): UUID

    @Query("SELECT login_id FROM employee WHERE id = :id")
    suspend fun getServerIdById(id: Int): UUID

    @Query("SELECT name from employee where id = :id")
    suspend fun getNameById(id: Int): String

    /**
     * Emits null while no row matches and emits again whenever the employee table changes.
     */
    @Query("SELECT * FROM employee WHERE login_id = :loginId")
    fun getByLoginIdAsFlow(loginId: String): Flow<EmployeeEntity?>

    /**
     * Returns null when no employee has this external_id.
     */
    @Query("SELECT id FROM employee WHERE external_id = :inspectorId")
    suspend fun selectIdByServerId(inspectorId: String): Int?

    @Query("SELECT * FROM employee WHERE login_id = :loginId")
    suspend fun getByLoginId(loginId: String): EmployeeEntity

    /**
     * Only the primary key can conflict, because the entity's indices are not unique; a
     * conflicting insert is skipped and returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(employee: EmployeeEntity): Long

    /**
     * With id 0 a new id is generated; with an existing id, say 5, row 5 is deleted and the new
     * row is inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(employee: EmployeeEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(it: List<EmployeeEntity>): List<Long?>

    @Delete
    suspend fun delete(employee: EmployeeEntity)

    @Update
    suspend fun update(employee: EmployeeEntity)

    @Query("DELETE FROM employee WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM employee")
    suspend fun deleteAll()

    /**
     * Running in one transaction means a failed delete rolls back the earlier ones; an empty list
     * deletes nothing.
     */
    @Transaction
    suspend fun deleteByIds(employeeIds: List<Int>) {
        employeeIds.forEach { id ->
            deleteById(id)
        }
    }
}
