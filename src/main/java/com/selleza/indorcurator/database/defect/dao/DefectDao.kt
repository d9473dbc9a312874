/*
 * Reads and writes defect rows. Some queries return plain entities, and others return holder types
 * whose related rows Room loads through extra queries; those are marked @Transaction so every row
 * comes from one consistent snapshot. Deleting a defect relies on foreign keys to remove its
 * element links too. The two Flow queries emit again whenever the tables they read change.
 */
package com.selleza.indorcurator.database.defect.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.defect.DefectDb
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.pojo.DefectExtended
import com.selleza.indorcurator.database.defect.pojo.DefectSyncBack
import com.selleza.indorcurator.database.defect.pojo.DefectWithControlledObjectSection
import com.selleza.indorcurator.database.defect.pojo.DefectWithDetails
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface DefectDao {
    /**
     * Returns the SQLite row id of the new row.
     */
    @Insert
    suspend fun insert(defect: DefectEntity): Long

    /**
     * Returns each defect with its detail history and linked element ids, where selectAllOnce
     * returns only the defect rows.
     */
    @Query("SELECT * FROM defect")
    suspend fun selectAll(): List<DefectDb>

    @Query("SELECT * FROM defect")
    suspend fun selectAllOnce(): List<DefectEntity>

    @Query(
        """
            SELECT 
                defect.*, 
                controlled_section.short_name AS controlled_section_number 
            FROM defect
            LEFT JOIN defect_construction_element_ref ON defect.id = defect_construction_element_ref.defect_id
            LEFT JOIN construction_element ON defect_construction_element_ref.construction_element_id = construction_element.id
            LEFT JOIN controlled_section_construction_element_ref ON construction_element.id = controlled_section_construction_element_ref.construction_element_id
            LEFT JOIN controlled_section ON controlled_section_construction_element_ref.controlled_section_id = controlled_section.id
        """
    )
    /**
     * The left joins give one row per defect per reachable section. A defect with no element links
     * still appears once, with a null section number. A defect linked to two elements that sit in
     * three sections overall appears three times.
     */
    suspend fun selectAllFiltered(): List<DefectWithControlledObjectSection>

    /**
     * Emits the whole list, newest id first, again after every change to the tables it reads.
     */
    @Transaction
    @Query("SELECT * FROM defect ORDER BY id DESC")
    fun selectAllWithDetailsFlow(): Flow<List<DefectExtended>>

    /**
     * Only rows not yet uploaded (updatedTs still 0), newest id first.
     */
    @Transaction
    @Query("SELECT * FROM defect WHERE updatedTs = 0 ORDER BY id DESC")
    fun selectAllOpenWithDetailsFlow(): Flow<List<DefectExtended>>

    /**
     * LIMIT 1 returns the first match if several rows share the external id, and null if none
     * does.
     */
    @Query("SELECT * FROM defect WHERE external_id = :id LIMIT 1")
    suspend fun selectByExternalId(id: UUID): DefectEntity?


    @Transaction
    @Query(
        """
            SELECT DISTINCT defect.* 
            FROM defect 
            LEFT JOIN defect_construction_element_ref ON defect.id = defect_construction_element_ref.defect_id
            LEFT JOIN construction_element ON defect_construction_element_ref.construction_element_id = construction_element.id
            LEFT JOIN controlled_section_construction_element_ref ON construction_element.id = controlled_section_construction_element_ref.construction_element_id
            WHERE controlled_section_construction_element_ref.controlled_section_id = :controlledSectionId
            ORDER BY defect.id DESC
        """
    )
    /**
     * The WHERE clause on the joined ref table drops defects without a link to the given section,
     * so the left joins act as inner joins here. DISTINCT collapses a defect reached through
     * several elements in that section into one row.
     */
    suspend fun selectFromControlledSections(controlledSectionId: Int): List<DefectExtended>

    @Query("SELECT * FROM Defect WHERE id = :id LIMIT 1")
    suspend fun getByIdLegacy(id: Int): DefectEntity

    @Transaction
    @Query("SELECT * FROM Defect WHERE id = :defectId")
    suspend fun getByIdWithLastDetails(defectId: Int): DefectWithDetails?

    @Transaction
    @Query("SELECT * FROM Defect WHERE id = :id")
    suspend fun getById(id: Int): DefectDb?

    @Transaction
    @Query("SELECT * FROM Defect WHERE directive_id = :directiveId")
    suspend fun selectByDirective(directiveId: Int): List<DefectDb>

    /**
     * Returns every defect, whether or not it has already been uploaded.
     */
    @Transaction
    @Query("SELECT * FROM Defect")
    suspend fun selectForSyncBack(): List<DefectSyncBack>

    /**
     * Deleting the defect cascades through the link table's foreign key, which removes that
     * defect's element links as well.
     */
    @Transaction
    @Query("DELETE FROM defect WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one DELETE per id inside a single transaction, so an exception rolls back all of them;
     * an empty list does nothing.
     */
    @Transaction
    suspend fun deleteByIds(defectIds: List<Int>) = defectIds.forEach { deleteById(it) }

    @Transaction
    @Query("SELECT * FROM Defect WHERE id = :defectId LIMIT 1")
    suspend fun getForUploadById(defectId: Int): DefectSyncBack?
    @Transaction
    @Delete
    suspend fun delete(defect: DefectEntity)

    /**
     * Matches the stored row by primary key; if no row has that key, nothing changes.
     */
    @Update
    suspend fun update(defect: DefectEntity)

    @Upsert
    suspend fun upsert(defect: DefectEntity): Long

    /**
     * Also clears the defect–element link table through its cascading foreign key.
     */
    @Query("DELETE FROM defect")
    suspend fun deleteAll()
}
