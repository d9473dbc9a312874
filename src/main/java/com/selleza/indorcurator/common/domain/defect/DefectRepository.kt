/*
 * Suspending access to defects: lookup by id, directive or controlled section, creation and
 * update, attaching photo and audio files, and observing the full list as a Flow.
 */
package com.selleza.indorcurator.common.domain.defect

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import kotlinx.coroutines.flow.Flow

interface DefectRepository {

    /**
     * Non-null result, unlike the nullable getById lookups of the detail and draft repositories.
     */
    suspend fun getById(defectId: Int): Defect

    suspend fun selectAll(): List<Defect>

    fun selectAllFlow(): Flow<List<Defect>>

    suspend fun selectAllForFilter(): List<FilterableDefect>

    suspend fun create(defect: Defect): Int

    suspend fun update(defect: Defect)

    suspend fun updateMedia(defect: Defect, photos: List<PhotoFile>, audios: List<AudioFile>)

    suspend fun selectFromControlledSection(sectionId: Int): List<DomainDefect>

    suspend fun getByDirective(directiveId: Int): List<Defect>
}
