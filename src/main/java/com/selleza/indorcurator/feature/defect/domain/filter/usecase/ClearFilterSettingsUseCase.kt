package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter

/**
 * Use case to clear all filter settings from DataStore.
 *
 * @param store DataStore for filter preferences.
 */
class ClearFilterSettingsUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {
    /**
     * Clears all filter settings.
     */
    suspend operator fun invoke() {
        // updateData runs as one atomic read-modify-write, serialized with other filter writes.
        store.updateData { pref ->
            pref.toBuilder().apply {
                // Resets every field to its default value; the stored data still exists.
                clear()
            }.build()
        }
    }
}
