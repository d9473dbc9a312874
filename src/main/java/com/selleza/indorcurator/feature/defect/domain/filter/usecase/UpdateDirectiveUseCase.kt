/*
 * Overwrites the directive id in the persisted defect list filter, and toBuilder keeps all other
 * filter fields.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter

class UpdateDirectiveUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {

    suspend operator fun invoke(directiveId: Int) {
        store.updateData { pref ->
            val builder = pref.toBuilder()
            // No validation is made here, so any Int replaces the stored directive.
            builder.directiveId = directiveId
            builder.build()
        }
    }
}
