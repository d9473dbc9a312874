/*
 * Holds the defect-list filter criteria as one immutable value; being a data class, it gets
 * field-by-field equality and copy().
 */
package com.selleza.indorcurator.common.domain.defectFilter

import com.selleza.indorcurator.model.enums.DefectPresence
import java.util.Date

/**
 * Every criterion is nullable except constructionElementGroupReportId, which is a non-null list
 * that may be empty.
 */
data class DefectFilter(
    val defectTypeId: Int?,
    val directiveId: Int?,
    val constructionElementGroupReportId: List<Int>,
    val controlledSectionId: Int?,
    val controlledObjectId: Int?,
    val query: String?,
    val presenceStatus: DefectPresence?,
    val detectionDateFrom: Date?,
    val detectionDateTo: Date?,
    val liquidationDateFrom: Date?,
    val liquidationDateTo: Date?,
    val kmPlusFrom: Int?,
    val kmPlusTo: Int?,
)
