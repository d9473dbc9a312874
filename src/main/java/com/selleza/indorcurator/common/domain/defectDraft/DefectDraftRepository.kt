/*
 * Suspending storage contract for defect drafts, with a Flow of all drafts and separate removal of
 * a single attached media file.
 */
package com.selleza.indorcurator.common.domain.defectDraft

import com.selleza.indorcurator.ui.components.media.BaseMediaFile
import kotlinx.coroutines.flow.Flow

interface DefectDraftRepository {
    suspend fun getById(id: Int): DefectDraft?

    suspend fun insert(defectDraft: DefectDraft): Int

    fun selectAllFlow(): Flow<List<DefectDraft>>

    suspend fun deleteById(draftId: Int)

    suspend fun deleteDraftFile(file: BaseMediaFile)
}
