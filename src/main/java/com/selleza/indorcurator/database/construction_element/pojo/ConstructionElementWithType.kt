package com.selleza.indorcurator.database.construction_element.pojo

import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity

/**
 * Both fields are non-null, so every element here always carries its type.
 */
data class ConstructionElementWithType(
    val constructionElement: ConstructionElementEntity,
    val constructionElementType: ConstructionElementTypeEntity,
)
