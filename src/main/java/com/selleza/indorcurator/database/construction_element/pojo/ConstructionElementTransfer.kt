package com.selleza.indorcurator.database.construction_element.pojo

import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity

/**
 * Element entity paired with its controlled section ids; the list may be empty.
 */
data class ConstructionElementTransfer(
    val constructionElement: ConstructionElementEntity,
    val controlledSectionIds: List<Int>
)
