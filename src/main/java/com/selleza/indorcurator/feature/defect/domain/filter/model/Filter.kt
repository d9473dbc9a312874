/*
 * Holds the defect-list filter criteria in one immutable data class, so a changed filter is made
 * with copy() and two filters compare by value. Only showDraft has to be given; every other
 * criterion defaults to null or an empty list.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.model

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObject
import com.selleza.indorcurator.common.domain.defectType.DefectType
import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.time.ZonedDateTime

/**
 * Detection and liquidation dates each come as a separate From/To pair, and every bound is
 * nullable on its own, so either end of a range may be missing.
 */
data class Filter(
    val showDraft: Boolean,
    val detectionDateFrom: ZonedDateTime? = null,
    val detectionDateTo: ZonedDateTime? = null,
    val liquidationDateFrom: ZonedDateTime? = null,
    val liquidationDateTo: ZonedDateTime? = null,
    val selectedStatus: DefectPresence? = null,
    val query: String? = null,
    val constructionElementGroupReportList: List<Int> = emptyList(),
    val constructionElementGroupReportButtons: List<ConstructionElementGroupReportEntity> = emptyList(),
    val controlledObject: ControlledObject? = null,
    val controlledSection: ControlledSectionEntity? = null,
    val drivingDirection: DrivingDirection? = null,
    val defectType: DefectType? = null,
    val directive: Directive? = null
)
