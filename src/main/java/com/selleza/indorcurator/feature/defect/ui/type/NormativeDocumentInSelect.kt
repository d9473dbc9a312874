/*
 * Normative document id and name; data-class equality lets it key the grouped defect type map.
 */
package com.selleza.indorcurator.feature.defect.ui.type

data class NormativeDocumentInSelect(
    val id: Int,
    val name: String
)
