/*
 * Holds inspections already sorted into planned, started and finished lists.
 */
package com.selleza.indorcurator.internal.model

data class GroupedInspectionsWithType(
    val planned: List<InspectionWithType>,
    val started: List<InspectionWithType>,
    val finished: List<InspectionWithType>
)
