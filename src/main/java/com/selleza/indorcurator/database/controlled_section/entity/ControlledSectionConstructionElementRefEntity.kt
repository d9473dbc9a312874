package com.selleza.indorcurator.database.controlled_section.entity

/**
 * Links one controlled section to one construction element by their ids.
 */
data class ControlledSectionConstructionElementRefEntity(
    val controlledSectionId: Int,

    val constructionElementId: Int,
)
