/*
 * Immutable screen state. Each field has a default (empty lists, or -1 for startFromIndex), so it
 * can be built with no arguments.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect

data class ListConstructionElementState(
    val constructionElementGroupReport: List<String> = emptyList(),
    val startFromIndex: Int = -1,
    val elements: List<ConstructionElementInSelect> = emptyList(),
    val selectedElementIds: List<Int> = emptyList(),
)
