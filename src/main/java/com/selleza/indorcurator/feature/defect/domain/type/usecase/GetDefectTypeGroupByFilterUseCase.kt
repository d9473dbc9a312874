/*
 * Picks one defect type group query for a normative document, based on which optional filters are
 * set. A search string wins over season, so season "x" plus text "pipe" searches by text only.
 * Season is used only when the text is null or blank. With neither filter, every group for the
 * document is returned.
 */
package com.selleza.indorcurator.feature.defect.domain.type.usecase

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.model.enums.Season
import javax.inject.Inject

class GetDefectTypeGroupByFilterUseCase @Inject constructor(
    private val defectTypeGroupRepository: DefectTypeGroupRepositoryImpl
) {
    suspend operator fun invoke(
        normativeDocumentId: Int,
        season: Season? = null,
        searchString: String? = null,
    ): List<DefectTypeGroupEntity> = when {
        // Blank text such as "  " falls through to the season or document-only branch.
        !searchString.isNullOrBlank() -> {
            defectTypeGroupRepository.selectByNormativeDocumentIdAndSearchString(
                normativeDocumentId, searchString
            )
        }

        season != null -> {
            defectTypeGroupRepository.selectByNormativeDocumentIdAndSeason(
                normativeDocumentId, season
            )
        }

        else -> {
            defectTypeGroupRepository.selectByNormativeDocumentId(normativeDocumentId)
        }
    }
}
