/*
 * Pairs defect type entities with a query string; private to this file.
 */
package com.selleza.indorcurator.feature.defect.ui.type

import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity

private data class ListQuery(
    val list: List<DefectTypeEntity>,
    val query: String,
)
