/*
 * Stores defect drafts and their attached photo and audio files, converting between the domain
 * DefectDraft and the database entities. Saving runs in one transaction: the draft row is inserted
 * first so that the id it returns can key the file rows, and each media file is copied under
 * filesPath before its row records the copy's URI. Reading rebuilds a draft by loading its file
 * rows and splitting them into photos and audios by extension, either once by id or as a flow that
 * recomputes on every emission. Drafts and individual stored files are deleted by separate calls.
 */
package com.selleza.indorcurator.common.repositoryimpl

import android.net.Uri
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraft
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftEntity
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftFileEntity
import com.selleza.indorcurator.ui.components.media.BaseMediaFile
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * filesPath is the directory passed to fileProvider for every media file copied during insert.
 */
class DefectDraftRepositoryImpl(
    private val filesPath: String,
    private val dao: DefectDraftDao,
    private val fileDao: DefectDraftFileDao,
    private val transactionProvider: TransactionProvider,
    private val fileProvider: MediaFileProvider
) : DefectDraftRepository {
    /**
     * Builds a DefectDraft from a draft row plus file rows the caller has already split into
     * photos and audios; each file's stored uri string is both parsed into a Uri and passed on as
     * text.
     */
    fun dbToDomain(
        defectDraftEntity: DefectDraftEntity,
        photos: List<DefectDraftFileEntity>,
        audios: List<DefectDraftFileEntity>
    ) = DefectDraft(
        dbId = defectDraftEntity.id,
        detectionDate = defectDraftEntity.detectionDate,
        inspectionId = defectDraftEntity.inspectionId,
        controlledSectionId = defectDraftEntity.controlledSectionId,
        pointBegin = defectDraftEntity.pointBegin,
        photos = photos.map { PhotoFile(it.id, Uri.parse(it.uri), it.ext, it.uri, it.createdTs) },
        audios = audios.map { AudioFile(it.id, Uri.parse(it.uri), it.uri, it.ext, it.createdTs) },
        drivingDirection = defectDraftEntity.drivingDirection,
        comment = defectDraftEntity.comment
    )

    /**
     * Carries only the draft's own fields; photos and audios are written as separate file rows by
     * insert.
     */
    fun domainToDb(defectDraft: DefectDraft): DefectDraftEntity {
        return DefectDraftEntity(
            id = defectDraft.dbId,
            inspectionId = defectDraft.inspectionId,
            detectionDate = defectDraft.detectionDate,
            controlledSectionId = defectDraft.controlledSectionId,
            drivingDirection = defectDraft.drivingDirection,
            comment = defectDraft.comment,
            pointBegin = defectDraft.pointBegin,
        )
    }

    /**
     * Returns the new draft's id, converted to Int from the Long the DAO returns.
     */
    override suspend fun insert(defectDraft: DefectDraft): Int {
        return transactionProvider.runAsTransaction {
            // The draft row must be inserted before any file row, because every file row is keyed
            // by this id.
            val defectDraftId = dao.insert(domainToDb(defectDraft)).toInt()

            defectDraft.photos.forEach { photo ->
                val newUri = fileProvider.saveFile(path = filesPath, uri = photo.uri)
                saveFileToPersistentStore(
                    draftId = defectDraftId,
                    ext = photo.ext,
                    createdTs = photo.createdTs,
                    uri = newUri
                )
            }

            defectDraft.audios.forEach { audio ->
                val newUri = fileProvider.saveFile(path = filesPath, uri = audio.uri)
                saveFileToPersistentStore(
                    draftId = defectDraftId,
                    ext = audio.ext,
                    createdTs = audio.createdTs,
                    uri = newUri
                )
            }

            defectDraftId
        }
    }

    private suspend fun saveFileToPersistentStore(
        draftId: Int,
        ext: String,
        createdTs: Date,
        uri: Uri
    ) {
        // Every new file row is built with id 0.
        fileDao.insert(
            DefectDraftFileEntity(
                id = 0,
                defectId = draftId,
                ext = ext,
                createdTs = createdTs,
                uri = uri.toString()
            )
        )
    }

    override fun selectAllFlow(): Flow<List<DefectDraft>> {
        // Runs for every list the DAO flow emits and reloads each draft's files on every emission.
        return dao.selectAllFlow().map {
            it.map { draft ->
                // Image extensions go to photos, everything else to audios
                val (photos, audios) = getDraftFiles(draft.id)
                    .partition { file ->
                        val extensions = listOf("jpeg", ".jpeg", "jpg", ".jpg", "png", ".png")
                        file.ext in extensions
                    }

                dbToDomain(draft, photos, audios)
            }
        }
    }

    override suspend fun getById(id: Int): DefectDraft? {
        // Returns null when no draft row exists, without querying its files.
        val draft = dao.getById(id) ?: return null
        val (photos, audios) = getDraftFiles(id)
            .partition { file ->
                val extensions = listOf("jpeg", ".jpeg", "jpg", ".jpg", "png", ".png")
                file.ext in extensions
            }

        return dbToDomain(draft, photos, audios)
    }


    override suspend fun deleteDraftFile(file: BaseMediaFile) {
        // Removes only the stored file through fileProvider, on the IO dispatcher; no file row is
        // deleted here.
        withContext(Dispatchers.IO) {
            fileProvider.deleteFile(file.uri)
        }
    }

    override suspend fun deleteById(draftId: Int) {
        // Deletes only the draft row; this call does not touch its file rows or copied files.
        dao.deleteById(draftId)
    }

    private suspend fun getDraftFiles(draftId: Int) = fileDao.selectAllByDraftId(draftId)
}
