/*
 * Room relation result that pairs a construction element with its type entity.
 */
package com.selleza.indorcurator.database.construction_element.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity

/**
 * Room looks up the type whose id equals the element's construction_element_type_id, resolving
 * this one-to-one relation in a separate query after the element rows are read.
 */
data class ConstructionElementWithType(
    @Embedded
    val constructionElement: ConstructionElementEntity,
    @Relation(parentColumn = "construction_element_type_id", entityColumn = "id")
    val constructionElementType: ConstructionElementTypeEntity,
)
