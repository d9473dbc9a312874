/*
 * Plain value record for a similar defect type listed inside a card.
 */
package com.selleza.indorcurator.feature.document.domain.typeCard.model

data class SimilarDefectType(
    val id: Int,
    val name: String,
    val normativeDocumentShortName: String?,
    val code: String,
    val shortName: String?
)
