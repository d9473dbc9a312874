/*
 * Saves the controlled section picked from a list into the defect list filter preferences in a
 * DataStore; each save runs in the ViewModel scope and returns its Job.
 */
package com.selleza.indorcurator.ui.defects.sections

import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.DefectListFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ListControlledSectionViewModel(
    private val store: DataStore<DefectListFilter.Preferences>,
) : ViewModel() {

    fun saveControlledSectionToDataStore(controlledSectionId: Int?): Job = viewModelScope.launch {
        // A null id is written as 0; toBuilder carries every other preference field over
        // unchanged.
        store.updateData { pref ->
            pref.toBuilder()
                .setControlledSectionId(controlledSectionId ?: 0)
                .build()
        }
    }
}
