package com.selleza.indorcurator.ui.documents.group

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeGroupByFilterUseCase
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for list defect type groups.
 */
internal class ListDefectTypeGroupViewModel(
    private val filter: DefectTypeFilter,
    private val repositoryNormativeDocument: NormativeDocumentRepositoryImpl,
    private val selectDefectTypeGroupByFilter: GetDefectTypeGroupByFilterUseCase,
) : ViewModel() {

    /** Список групп типов дефектов для отображения на экране */
    var defectTypeGroups: List<DefectTypeGroupEntity>? by mutableStateOf(null)
        /**
         * Null means no load has finished yet, so it can be told apart from an empty result.
         */
        private set

    /** Нормативный документ, к которому относятся отображаемые группы */
    var normativeDocument: NormativeDocumentEntity? by mutableStateOf(null)
        private set

    /** Включена ли фильтрация списка */
    var isFilterOn: Boolean by mutableStateOf(false)
        private set
    private var loadJob: Job? = null

    /**
     * Заполнить список групп типов дефектов в соответствии с идентификатором
     * нормативного документа. Если включена фильтрация, то дополнительно отсеять те,
     * что не прошли фильтрацию.
     *
     * @param normativeDocumentId идентификатор нормативного документа, к которому должны
     * принадлежать группы типов дефектов
     */
    fun loadFilteredList(normativeDocumentId: Int) {
        Log.i("IndorCurator", "ListDefectTypeGroupViewModel.loadFilteredList: begin...")

        // Read once before launching, so the flag shown and the list loaded always follow the same
        // filter state.
        val useFilter = filter.isFilterActive()
        isFilterOn = useFilter

        // Returns at once; the lookups run on the IO pool.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val normativeDoc = repositoryNormativeDocument.getByIdLegacy(normativeDocumentId)

            var list = selectDefectTypeGroupByFilter(normativeDocumentId)

            // Keeps only groups whose id is in the filter's set; an empty set yields an empty
            // list.
            if (useFilter) {
                list = list.filter { group ->
                    filter.defectTypeGroupIds.contains(group.id)
                }
            }

            val sortedList = list.sortedBy { it.name }

            // Compose state is written on Main, both fields in one step, so the screen never shows
            // groups from one document with another.
            withContext(Dispatchers.Main) {
                normativeDocument = normativeDoc
                defectTypeGroups = sortedList
            }
        }
        // Logged before the coroutine finishes, so this does not mark loaded data.
        Log.i("IndorCurator", "ListDefectTypeGroupViewModel.loadFilteredList: end.")
    }
}
