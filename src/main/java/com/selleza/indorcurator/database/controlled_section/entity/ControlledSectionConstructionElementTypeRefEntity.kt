package com.selleza.indorcurator.database.controlled_section.entity

/**
 * Links one controlled section to one construction element type by their ids.
 */
data class ControlledSectionConstructionElementTypeRefEntity(
    val controlledSectionId: Int,

    val constructionElementTypeId: Int,
)
