/*
 * Holds one defect type group from the server, with a required documentId and an optional
 * reportGroupId. Only updateTs has a default, which is null.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class DefectTypeGroupResult(
    override val id: String,
    val documentId: String,
    val reportGroupId: String?,
    val name: String,
    val season: String?,
    val updateTs: String? = null
) : ServerResult(id)
