package com.selleza.indorcurator.database.defect.pojo

import com.selleza.indorcurator.database.controlled_object.pojo.ControlledSectionWithControlledObject

/**
 * Pairs an extended defect with a controlled section and its controlled object.
 */
data class DefectWithControlledObjectSection(
    val defect: DefectExtended,
    val controlledSectionWithControlledObject: ControlledSectionWithControlledObject
)
