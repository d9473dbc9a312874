/*
 * Lists the states an inspection passes through; Inspection's methods move between them.
 */
package com.selleza.indorcurator.internal.model

enum class InspectionStatus {PLANNED, STARTED,
    ACTIVATED,
    FINISHED
}
