package com.selleza.indorcurator.common.domain.inspectionType

interface InspectionTypeRepository {

    /**
     * Null when no inspection type has this id.
     */
    suspend fun getInspectionTypeNameById(typeId: Int): String?

}
