/*
 * Saves the whole filter screen state into the stored defect-list filter preferences in a single
 * DataStore update. Every field is overwritten, so values left null on the screen replace any
 * earlier stored values.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.feature.defect.ui.filter.FilterViewModel

class UpdateFilterSettingsUseCase (
    private val store: DataStore<DefectListFilter.Preferences>,
){
    suspend operator fun invoke(filterSettings: FilterViewModel.FilterScreenState) {
        store.updateData { pref ->
            pref.toBuilder().apply {
                showDraft = filterSettings.showDraft
                // Dates are stored as epoch milliseconds at whole-second precision, so epoch
                // second 12 becomes 12000. A null date is stored as 0L.
                detectionDateFromTs = filterSettings.detectionDateFrom?.toEpochSecond()?.times(1000) ?: 0L
                detectionDateToTs = filterSettings.detectionDateTo?.toEpochSecond()?.times(1000) ?: 0L
                liquidationDateFromTs = filterSettings.liquidationDateFrom?.toEpochSecond()?.times(1000) ?: 0L
                liquidationDateToTs = filterSettings.liquidationDateTo?.toEpochSecond()?.times(1000) ?: 0L
                // Each null selection is stored as id 0 instead of leaving the earlier id in
                // place.
                defectStatusId = filterSettings.selectedStatus?.id ?: 0
                query = filterSettings.query
                // The list is cleared first so that ids from the previous save don't build up.
                // Only buttons marked selected add their id, so if none are selected the list
                // stays empty.
                clearConstructionElementGroupReport()
                filterSettings.constructionElementGroupReportButtons.forEach {
                    if (it.isSelected) {
                        addConstructionElementGroupReport(it.id)
                    }
                }
                controlledObjectId = filterSettings.controlledObject?.id ?: 0
                controlledSectionId = filterSettings.controlledSection?.id ?: 0
                drivingDirectionId = filterSettings.drivingDirection?.id ?: 0
                defectTypeId = filterSettings.defectTypeId ?: 0
                directiveId = filterSettings.directive?.dbId ?: 0
            }.build()
        }
    }
}
