package com.selleza.indorcurator.common.domain.inspectionType

interface InspectionTypeRepository {

    /**
     * Return type is non-null, so an unmatched id cannot surface as null here.
     */
    suspend fun getInspectionTypeNameById(typeId: Int): String

}
