/*
 * Brings a defect's stored photo and audio records in line with the lists passed in, working
 * through the repository's file provider and persistent store. All deletions run concurrently and
 * are awaited before any new file is saved. The saves then also run concurrently. Because of that
 * order, a file is never saved and then removed in the same call.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Files with id 0 are new and get written; stored files missing from the new lists get deleted first
internal suspend fun CoroutineScope.updateMediaFiles(
    repo: DefectRepositoryImpl,
    defect: Defect,
    photos: List<PhotoFile>,
    audios: List<AudioFile>
) {
    val photosAndAudios = photos + audios
    val (filesToWrite, filesNotToDelete) = photosAndAudios.partition { it.id == 0 }
    // Items with a nonzero id are kept, so a stored file survives only if an equal item is in the
    // new lists. For example, stored photos A and B against new list [A, new C] deletes B.
    val filesToDelete = defect.photos.plus(defect.audios).filterNot { filesNotToDelete.contains(it) }
    // Each deletion removes the file through the file provider and then its row for this defect's
    // dbId. A failure in any async block makes awaitAll throw, and the saves never start.
    filesToDelete.map { file ->
        async {
            with(repo) {
                fileProvider.deleteFile(file.uri)
                deleteFileFromPersistentStore(defect.dbId, file.uri)
            }

        }
    }.awaitAll()
    filesToWrite.map { file ->
        async {
            with(repo) {
                // The file is copied under filesPath, and the returned file is recorded with its
                // extension, the current time and a null last argument.
                val dataFile = fileProvider.saveFile(filesPath, file.uri)
                saveFileToPersistentStore(
                    defect.dbId,
                    file.ext,
                    Date(),
                    dataFile,
                    null
                )
            }
        }
    }.awaitAll()
}
