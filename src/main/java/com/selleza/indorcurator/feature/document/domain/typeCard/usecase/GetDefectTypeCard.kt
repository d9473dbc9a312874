/*
 * Builds a DefectTypeCard for one defect type by pulling data from seven repositories. invoke
 * loads the type first and stops if it is absent. It then loads the type's group; when the group
 * is found, its normative document id gives the document short name and the maintenance levels.
 * Liquidation terms and maintenance criteria are read by the type's dbId, and road categories are
 * loaded whole. getSimilarTypes finds each similar type's document name through the same
 * group-then-document chain. All lookups run one after another as suspend calls, with no shared
 * mutable state.
 */
package com.selleza.indorcurator.feature.document.domain.typeCard.usecase

import com.selleza.indorcurator.common.domain.defectType.DefectType
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroupRepository
import com.selleza.indorcurator.common.domain.document.NormativeDocumentRepository
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.common.domain.maintenanceCriterion.MaintenanceCriterionRepository
import com.selleza.indorcurator.common.domain.maintenanceLevel.MaintenanceLevelRepository
import com.selleza.indorcurator.common.domain.roadCategory.RoadCategoryRepository
import com.selleza.indorcurator.feature.document.domain.typeCard.model.DefectTypeCard
import com.selleza.indorcurator.feature.document.domain.typeCard.model.SimilarDefectType

class GetDefectTypeCard(
    private val typeRepository: DefectTypeRepository,
    private val groupRepository: DefectTypeGroupRepository,
    private val normativeDocumentRepository: NormativeDocumentRepository,
    private val liquidationTermRepository: LiquidationTermRepository,
    private val roadCategoryRepository: RoadCategoryRepository,
    private val maintenanceLevelRepository: MaintenanceLevelRepository,
    private val maintenanceCriterionRepository: MaintenanceCriterionRepository,
) {
    /**
     * Only a missing defect type throws; a missing group just leaves the group-dependent fields
     * empty.
     */
    suspend operator fun invoke(defectTypeId: Int): DefectTypeCard {
        val type = typeRepository.getById(defectTypeId)
            ?: throw Exception("В базе данных отсутствует тип дефекта с id:$defectTypeId")

        // A null group makes documentShortName and defectTypeGroupName null and maintenanceLevels
        // an empty list.
        val group = groupRepository.getById(type.defectTypeGroupId)

        val documentShortName = group?.let {
            normativeDocumentRepository.getShortNameById(it.normativeDocumentId)
        }

        // Road categories are not filtered by the type or its document, so every card carries the
        // full list.
        val roadCategories = roadCategoryRepository.getAll()

        // Levels depend on the group's document, not on the type itself, which is why a missing
        // group falls back to an empty list.
        val maintenanceLevels = group?.let { group ->
            maintenanceLevelRepository.getByNormativeDocumentId(group.normativeDocumentId)
        } ?: emptyList()

        val liquidationTerms = liquidationTermRepository.getByDefectTypeId(type.dbId)
        val maintenanceCriterions = maintenanceCriterionRepository.selectByDefectTypeId(type.dbId)

        val similarTypes = getSimilarTypes(type)

        return DefectTypeCard(
            defectTypeId = type.dbId,
            season = type.season,
            code = type.code,
            shortName = type.shortName,
            name = type.name,
            commonLiquidationTermValue = type.commonLiquidationTermValue,
            commonLiquidationTermUnit = type.commonLiquidationTermUnit,
            defectTypeGroupName = group?.name,
            liquidationTerms = liquidationTerms,
            maintenanceCriteria = maintenanceCriterions,
            maintenanceLevels = maintenanceLevels,
            defectTypeSimilar = similarTypes,
            roadCategories = roadCategories,
            normativeDocumentName = documentShortName,
            defectVolumeUnit = type.volumeMeasurementUnit,
            primaryCriterionUnit = type.primaryCriterionUnit,
            secondaryCriterionUnit = type.secondaryCriterionUnit
        )
    }

    /**
     * Each similar type costs one group lookup plus, when that group exists, one document lookup.
     * For example, 3 similar types lead to at most 7 repository calls, counting the initial query.
     * The output keeps the repository's order.
     */
    private suspend fun getSimilarTypes(type: DefectType): List<SimilarDefectType> {
        val similarTypes = typeRepository.getSimilarTypes(type.dbId)

        return similarTypes.map {similarType ->

            val similarTypeGroup = groupRepository.getById(similarType.defectTypeGroupId)

            val similarTypeDocument = similarTypeGroup?.let {
                normativeDocumentRepository.getShortNameById(it.normativeDocumentId)
            }

            // normativeDocumentShortName is null when the similar type's group is not found.
            return@map SimilarDefectType(
                id = similarType.dbId,
                name = similarType.name,
                normativeDocumentShortName = similarTypeDocument,
                code = similarType.code,
                shortName = similarType.shortName
            )
        }
    }
}
