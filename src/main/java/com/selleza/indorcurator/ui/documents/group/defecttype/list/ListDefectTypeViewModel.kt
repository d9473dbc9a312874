/*
 * Loads one defect type group, its normative document and the defect types in that group for
 * display, and keeps them in Compose state that the UI reads through the public getters.
 * loadDefectTypeList first records whether the injected filter is active, on the caller's thread.
 * It then queries the three repositories on the IO dispatcher and publishes the results on the
 * main dispatcher. The setters are private, so the state changes only through loading. Until a
 * load completes, the getters return null and isFilterOn returns false.
 */
package com.selleza.indorcurator.ui.documents.group.defecttype.list

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListDefectTypeViewModel(
    private val filter: DefectTypeFilter,
    private val repositoryDefectTypes: DefectTypeRepositoryImpl,
    private val repositoryDefectTypeGroups: DefectTypeGroupRepositoryImpl,
    private val repositoryNormativeDocuments: NormativeDocumentRepositoryImpl,
) : ViewModel() {

    /**
     * Each field is backed by mutableStateOf, so composables reading it through a getter recompose
     * when it changes; null means not yet loaded or not found.
     */
    private var normativeDocumentState: NormativeDocumentEntity? by mutableStateOf(null)
    private var defectTypeGroupState: DefectTypeGroupEntity? by mutableStateOf(null)
    private var defectTypesState: List<DefectTypeEntity>? by mutableStateOf(null)

    private var filterOnState by mutableStateOf(false)

    private fun setNormativeDocument(entity: NormativeDocumentEntity?) {
        normativeDocumentState = entity
    }

    fun getNormativeDocument(): NormativeDocumentEntity? =
        normativeDocumentState

    private fun setDefectTypeGroup(entity: DefectTypeGroupEntity?) {
        defectTypeGroupState = entity
    }

    fun getDefectTypeGroup(): DefectTypeGroupEntity? =
        defectTypeGroupState

    private fun setDefectTypes(list: List<DefectTypeEntity>?) {
        defectTypesState = list
    }

    fun getDefectTypes(): List<DefectTypeEntity>? =
        defectTypesState

    private fun setFilterOn(value: Boolean) {
        filterOnState = value
    }

    fun isFilterOn(): Boolean =
        filterOnState


    fun loadDefectTypeList(
        defectTypeGroupId: Int,
    ) {

        // The filter flag is read before the coroutine starts, so it reflects the filter at call
        // time and does not depend on the database queries.
        val useFilter: Boolean = filter.isFilterActive()
        setFilterOn(useFilter)

        viewModelScope.launch(Dispatchers.IO) {

            val tempDefectTypeGroup =
                repositoryDefectTypeGroups.getByIdLegacy(defectTypeGroupId)
            // The document is fetched only when the group was found; a missing group gives a null
            // document without a second query.
            val tempNormativeDocument =
                tempDefectTypeGroup?.let {
                    repositoryNormativeDocuments.getByIdLegacy(
                        tempDefectTypeGroup.normativeDocumentId
                    )
                }
            // Defect types are selected by the id passed in, not by the fetched group, so they
            // still load when the group lookup returns null.
            val tempDefectTypes =
                repositoryDefectTypes.selectByGroupId(defectTypeGroupId)


            // Compose state is updated on the main thread
            withContext(Dispatchers.Main) {
                // All three values are assigned in one main-thread block after every query has
                // finished, so none is published before the others are fetched.
                setNormativeDocument(tempNormativeDocument)
                setDefectTypeGroup(tempDefectTypeGroup)
                setDefectTypes(tempDefectTypes)
            }
        }
    }
}
