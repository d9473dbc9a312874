/*
 * Suspending storage contract for defect details, each linked to a parent defect by defectId.
 */
package com.selleza.indorcurator.common.domain.defect

import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import kotlinx.coroutines.flow.Flow

interface DefectDetailRepository {

    suspend fun getById(defectDetailId: Int): DefectDetail?

    suspend fun insert(defectDetail: DefectDetail, defectId: Int): Long

    /**
     * Returns the database entity, not the domain DefectDetail; null when the defect has none.
     */
    suspend fun getLastByDefectId(defectId: Int): DefectDetailEntity?

    suspend fun deleteByDefectId(defectId: Int)

    fun selectLastByDefectIdAsFlow(defectId: Int): Flow<DefectDetailEntity?>
}
