/*
 * Immutable row for one defect type; short name and priority may be absent.
 */
package com.selleza.indorcurator.feature.defect.ui.type

data class DefectTypeInSelect(
    val id: Int,
    val code: String,
    val name: String,
    val shortName: String?,
    val priority: Int?
)
