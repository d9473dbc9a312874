/*
 * Builds the defect-list Filter from saved filter preferences. Each preferences value the
 * DataStore emits is mapped into one Filter. Stored ids are resolved through the repositories into
 * domain objects, and stored timestamps become ZonedDateTime values. The status and
 * driving-direction ids are turned into enums. Collecting the returned flow repeats every lookup
 * whenever the saved preferences change.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.filter.model.Filter
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.utils.convertToZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSavedFilterSettingsUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
    private val defectTypeRepository: DefectTypeRepository,
    private val constructionElementGroupReportRepository: ConstructionElementGroupReportRepository,
    private val controlledObjectRepository: ControlledObjectRepository,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val directiveRepository: DirectiveRepository,
) {
    /**
     * The map lambda runs again for every new preferences snapshot. All repository lookups below
     * therefore happen once per emission, not once per collection.
     */
    operator fun invoke(): Flow<Filter> = store.data.map { saved ->
        val controlledObject = controlledObjectRepository.getById(saved.controlledObjectId)
        val controlledSection =
            controlledSectionRepository.getByIdLegacy(saved.controlledSectionId)
        // Unlike the other selections, the driving direction is not fetched from a repository. Its
        // stored id is converted directly through the enum's fromId.
        val drivingDirection = DrivingDirection.fromId(saved.drivingDirectionId)
        val defectType = defectTypeRepository.getById(saved.defectTypeId)
        // First four groups by priority are offered as quick-select buttons
        val constructionElementGroupReportButtons =
            constructionElementGroupReportRepository.selectAllOnceLegacy().sortedBy { it.priority }
                .take(4)
        val directive = directiveRepository.getById(saved.directiveId)

        // The saved group selection is passed through unchanged and kept separate from the
        // quick-select buttons computed above.
        Filter(
            showDraft = saved.showDraft,
            detectionDateFrom = saved.detectionDateFromTs.convertToZonedDateTime(),
            detectionDateTo = saved.detectionDateToTs.convertToZonedDateTime(),
            liquidationDateFrom = saved.liquidationDateFromTs.convertToZonedDateTime(),
            liquidationDateTo = saved.liquidationDateToTs.convertToZonedDateTime(),
            selectedStatus = DefectPresence.fromId(saved.defectStatusId),
            query = saved.query,
            constructionElementGroupReportList = saved.constructionElementGroupReportList,
            constructionElementGroupReportButtons = constructionElementGroupReportButtons,
            controlledObject = controlledObject,
            controlledSection = controlledSection,
            drivingDirection = drivingDirection,
            defectType = defectType,
            directive = directive,
        )
    }
}
