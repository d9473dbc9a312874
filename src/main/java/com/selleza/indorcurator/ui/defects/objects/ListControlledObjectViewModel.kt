/*
 * Gives a screen the list of controlled objects and sections, and saves the chosen object into a
 * stored defect-list filter. The object list combines every repository object with an in-memory
 * inspection filter. Calling controlledObjectsFilterByInspectionId recomputes that list, narrowing
 * it to the inspection's object ids. Selecting an object writes to the DataStore and does not
 * touch this list.
 */
package com.selleza.indorcurator.ui.defects.objects

import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.internal.InspectionInternalRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ListControlledObjectViewModel(
    private val controlledObjectRepository: ControlledObjectRepositoryImpl,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val inspectionRepository: InspectionInternalRepository,
    private val filterStore: DataStore<DefectListFilter.Preferences>,
) : ViewModel() {
    /**
     * Holds the inspection id that narrows controlledObjects; the default 0 means no narrowing.
     */
    private val filter: MutableStateFlow<ListControlledObjectFilter> =
        MutableStateFlow(ListControlledObjectFilter())

    data class ListControlledObjectFilter(
        val inspectionId: Int = 0,
    )

    // An inspection without controlled objects does not restrict the list
    val controlledObjects: Flow<List<ControlledObjectEntity>> =
        combine(controlledObjectRepository.selectAllFlow(), filter) { objects, filter ->
            if (filter.inspectionId != 0) {
                // Only the first emission of the inspection flow is read, so later edits to that
                // inspection show only after the objects or the filter emit again.
                val inspection =
                    inspectionRepository.getInspectionByIdFlow(filter.inspectionId).firstOrNull()
                // An unknown inspection id, which gives null, leaves the list unfiltered.
                if (inspection != null) {
                    if (inspection.controlledObjectIds.isNotEmpty()) {
                        objects.filter { it.id in inspection.controlledObjectIds }
                    } else {
                        objects
                    }
                } else {
                    objects
                }
            } else {
                objects
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = listOf()
        )

    /**
     * Every section is passed through as the repository emits it, with no inspection filtering.
     */
    val controlledSections: Flow<List<ControlledSectionEntity>> = controlledSectionRepository.selectAllFlow()


    fun onSelectControlledObject(
        controlledObjectId: Int,
        controlledSectionId: Int?,
        drivingDirectionId: Int?
    ): Job =
        viewModelScope.launch {
            // Clears KmFrom and KmTo and saves the chosen object; a null section or direction is
            // stored as 0.
            filterStore.updateData { pref ->
                pref.toBuilder()
                    .clearKmFrom()
                    .clearKmTo()
                    .setControlledObjectId(controlledObjectId)
                    .setControlledSectionId(controlledSectionId ?: 0)
                    .setDrivingDirectionId(drivingDirectionId ?: 0)
                    .build()
            }
        }

    fun controlledObjectsFilterByInspectionId(
        inspectionId: Int,
    ) {
        // Setting the same id again gives an equal filter value, so the state flow does not emit
        // and the list is not recomputed.
        filter.value = filter.value.copy(
            inspectionId = inspectionId
        )
    }
}
