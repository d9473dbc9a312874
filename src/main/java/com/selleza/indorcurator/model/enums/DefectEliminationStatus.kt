/*
 * Four defect elimination states with no id or label attached.
 */
package com.selleza.indorcurator.model.enums

enum class DefectEliminationStatus {
    ELIMINATED,
    OVERDUE,
    PRESENT,
    ELIMINATE_TODAY,
}
