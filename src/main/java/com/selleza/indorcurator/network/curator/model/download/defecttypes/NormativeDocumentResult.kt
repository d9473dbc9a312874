/*
 * Holds one downloaded normative document record.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Only fullName, url and priority are declared nullable; isArchive and updateTs are not.
 */
data class NormativeDocumentResult(
    override val id: String,
    val shortName: String,
    val fullName: String?,
    val url: String?,
    val priority: Int?,
    val isArchive: Boolean,
    val updateTs: String,
) : ServerResult(id)
