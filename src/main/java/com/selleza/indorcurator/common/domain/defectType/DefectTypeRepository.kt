/*
 * Declares suspending reads of defect types. Some return mapped DefectType values, others return
 * database entities or a bare name, so callers must handle both shapes.
 */
package com.selleza.indorcurator.common.domain.defectType

import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity

interface DefectTypeRepository {

    suspend fun getAll(): List<DefectType>

    /**
     * Returns null when no defect type has the id.
     */
    suspend fun getById(id: Int): DefectType?

    suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeEntity>

    /**
     * Returns the defect type to construction element type link rows as raw entities, not as
     * mapped domain values.
     */
    suspend fun selectConstructionElementTypeRefs(): List<DefectTypeConstructionElementTypeRefEntity>

    suspend fun getSimilarTypes(defectTypeId: Int): List<DefectType>

    /**
     * The result is nullable, so callers must handle a missing name.
     */
    suspend fun getDefectTypeNameById(defectTypeId: Int): String?

}
