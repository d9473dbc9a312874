/*
 * Groups a defect entity, its detail entity and an optional type-with-document record into one
 * immutable value; only the type record may be null.
 */
package com.selleza.indorcurator.ui.model.defect

import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.pojo.DefectTypeWithNormativeDocument
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

data class DomainDefect(
    val entity: DefectEntity,
    val typeWithDocument: DefectTypeWithNormativeDocument?,
    val lastDetail: DefectDetailEntity
)
