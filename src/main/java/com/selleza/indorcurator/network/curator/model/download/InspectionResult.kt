/*
 * Holds one inspection record downloaded from the server, with planned and started ids, dates, and
 * lists of related ids. Unlike the other records, it does not extend ServerResult. Its equality
 * uses only the two ids, not the data-class default.
 */
package com.selleza.indorcurator.network.curator.model.download

/**
 * Because equality is overridden, a set or map keeps only one record per id pair, even when the
 * dates or comments differ.
 */
data class InspectionResult(
    val plannedId: String? = null,
    val plannedBeginDate: String? = null,
    val plannedEndDate: String? = null,
    val allowableDelay: String? = null,
    val allDay: Boolean = false,
    val startedId: String? = null,
    val beginDate: String? = null,
    val endDate: String? = null,
    val inspectionTypeId: String,
    val season: String,
    val inspectorId: String,
    val organizationId: String? = null,
    val comments: String? = null,
    val constructionElementTypesIds: List<String> = emptyList(),
    val controlledObjectsIds: List<String> = emptyList(),
    val defectTypesIds: List<String> = emptyList(),
    val updateTs: String? = null,
) {
    // An inspection is identified only by its planned and started ids.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionResult) return false
        if (plannedId != other.plannedId) return false
        // Two records whose plannedId and startedId are both null are equal, whatever their other
        // fields hold.
        return startedId == other.startedId
    }

    override fun hashCode(): Int {
        var result = plannedId?.hashCode() ?: 0
        // Hashes the same two ids that equals compares, so equal records share a hash; a null id
        // counts as 0.
        result = 31 * result + (startedId?.hashCode() ?: 0)
        return result
    }
}
