package com.selleza.indorcurator.database.defect_type_group.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.model.enums.Season
import java.util.Date
import java.util.UUID

/**
 * Row id 0 lets Room assign the key on insert; other ids stay server-independent, matched through
 * externalId.
 */
@Entity("defect_type_group")
data class DefectTypeGroupEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    override val externalId: UUID,

    val normativeDocumentId: Int,

    val name: String,

    val season: Season? = null,

    val constructionElementGroupReportId: Int? = null,

    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
