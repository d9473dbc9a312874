/*
 * Updates only the stored search query and keeps every other filter preference unchanged.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter

class UpdateQueryUseCase (
    private val store: DataStore<DefectListFilter.Preferences>,
){
    suspend operator fun invoke(query: String) {
        store.updateData { pref ->
            pref.toBuilder().apply {
                // The qualifier is needed because the parameter shadows the builder's own query
                // property.
                this.query = query
            }.build()
        }
    }
}
