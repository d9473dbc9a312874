/*
 * Holds one inspection type downloaded from the server, tied to a normative document. Its id, kind
 * name, code, name and update timestamp are required; the other fields may be null.
 */
package com.selleza.indorcurator.network.curator.model.download

import com.selleza.indorcurator.network.curator.model.download.defecttypes.NormativeDocumentResult

data class InspectionTypeResult(
    override val id: String,
    val normativeDocument: NormativeDocumentResult,
    val inspectionKindName: String,
    val code: String,
    val purpose: String? = null,
    val regularity: String? = null,
    val priority: Int? = null,
    val name: String,
    val parameters: String? = null,
    val results: String? = null,
    val participants: String? = null,
    val updateTs: String,
) : ServerResult(id)
