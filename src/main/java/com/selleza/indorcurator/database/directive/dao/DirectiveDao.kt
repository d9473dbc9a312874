/*
 * Room data access for the directive table: suspend calls for single reads and writes, plus a Flow
 * that keeps observers updated.
 */
package com.selleza.indorcurator.database.directive.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.model.enums.DirectiveStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface DirectiveDao {
    @Query("SELECT * FROM directive WHERE id = :id")
    suspend fun getById(id: Int): DirectiveEntity

    /**
     * Re-emits the full list, newest id first, whenever Room sees the directive table change.
     */
    @Query("SELECT * FROM directive ORDER BY id DESC")
    fun selectAll(): Flow<List<DirectiveEntity>>

    @Query("SELECT * FROM directive")
    suspend fun selectSyncOnce(): List<DirectiveEntity>

    /**
     * Returns the SQLite row id of the new row.
     */
    @Insert
    suspend fun insert(directiveEntity: DirectiveEntity): Long

    @Update
    suspend fun update(directiveEntity: DirectiveEntity)

    @Delete
    suspend fun delete(directiveEntity: DirectiveEntity)

    /**
     * Changes only the status column, leaving the rest of the row as it is.
     */
    @Query("UPDATE directive SET status = :directiveStatus WHERE id = :directiveId")
    suspend fun changeStatus(directiveId: Int, directiveStatus: DirectiveStatus)

    @Query("SELECT * FROM directive WHERE number = :number")
    suspend fun getByNumber(number: String): DirectiveEntity
}
