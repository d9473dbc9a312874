/*
 * Overwrites the defect status id in the persisted defect list filter, and toBuilder keeps all
 * other filter fields.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter

class UpdateDefectStatusUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {

    suspend operator fun invoke(statusId: Int) {
        store.updateData { pref ->
            val builder = pref.toBuilder()
            // No range check is made, so any Int replaces the previous value.
            builder.defectStatusId = statusId
            builder.build()
        }
    }
}
