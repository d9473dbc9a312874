/*
 * Holds the normative document list shown on screen as Compose state, and loads it on creation and
 * on each loadFilteredList call. Each load reads all documents on the IO dispatcher. When the
 * filter is active it keeps only documents whose id is in the filter's normativeDocumentIds. It
 * then publishes the result on the main thread, and a newer call cancels the load still in flight.
 */
package com.selleza.indorcurator.ui.documents.list

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListNormativeDocumentViewModel(
    private val filter: DefectTypeFilter,
    private val repositoryNormativeDocument: NormativeDocumentRepositoryImpl
) : ViewModel() {
    /**
     * Stays null until the first load publishes, so the UI can tell "not loaded yet" apart from an
     * empty list.
     */
    var normativeDocuments by mutableStateOf<List<NormativeDocumentEntity>?>(null)
        private set
    var isFilterOn by mutableStateOf(false)
        private set
    private var loadJob: Job? = null

    init {
        Log.i("IndorCurator", "ListNormativeDocumentViewModel.init")
        loadFilteredList()
    }

    /**
     * Загрузить список нормативных документов из БД и отфильтровать.
     */
    fun loadFilteredList() {
        Log.i("IndorCurator", "ListNormativeDocumentViewModel.loadFilteredList: begin...")
        // The filter state is read once, before the coroutine starts, so isFilterOn and the
        // filtering inside the job use the same value.
        val isFilter = filter.isFilterActive()
        isFilterOn = isFilter
        // Cancelling the earlier job stops a superseded load so it does not publish its list over
        // a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Значения по умолчанию. Изначально покажем все документы
            var list = repositoryNormativeDocument.selectAllLegacy()
            if (isFilter) {
                // Фильтруем по ID
                list = list.filter { normativeDocument ->
                    filter.normativeDocumentIds.contains(normativeDocument.id)
                }
            }
            // Compose state is written on the main thread.
            withContext(Dispatchers.Main) {
                normativeDocuments = list
            }
        }
        Log.i("IndorCurator", "ListNormativeDocumentViewModel.loadFilteredList: done.")
    }
}
