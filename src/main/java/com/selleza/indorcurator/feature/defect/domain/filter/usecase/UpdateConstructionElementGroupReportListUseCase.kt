/*
 * Records selections for construction element group reports in the persisted defect list filter by
 * rebuilding the protobuf preferences inside one DataStore updateData transaction.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter

class UpdateConstructionElementGroupReportListUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {

    // Toggles the given group report id in the filter selection.
    suspend operator fun invoke(constructionElementGroupReportId: Int) {
        store.updateData { pref ->
            val builder = pref.toBuilder()

            // With [3, 5] stored, id 5 yields [3] and id 7 yields [3, 5, 7].
            if (builder.constructionElementGroupReportList.contains(constructionElementGroupReportId)) {
                val constructionElementGroupReportList = builder.constructionElementGroupReportList
                // minus removes only the first match, so [3, 5, 3] minus 3 leaves [5, 3].
                val newSelectedConstructionElements = constructionElementGroupReportList.minus(
                    constructionElementGroupReportId
                )

                // Clearing before addAll makes the rebuilt list replace the old one instead of
                // being appended to it.
                builder.clearConstructionElementGroupReport()
                builder.addAllConstructionElementGroupReport(newSelectedConstructionElements)
            } else {
                builder.addConstructionElementGroupReport(constructionElementGroupReportId)
            }

            builder.build()
        }
    }
}
