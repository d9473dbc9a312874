/*
 * Names the two scenarios a defect feature can run under.
 */
package com.selleza.indorcurator.ui.defects

enum class DefectFeatureScenario {
    FROM_FILTER,
    FROM_FIXATION
}
