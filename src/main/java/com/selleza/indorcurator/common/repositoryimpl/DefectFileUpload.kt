/*
 * Produces the remote file descriptor for one stored defect file. A file that has no external id
 * yet is uploaded through the repository. A file that already has one is described from its local
 * fields instead.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.network.curator.model.download.defect.DocumentFileResult
import com.selleza.indorcurator.utils.toIsoString

class DefectFileUpload(
    private val file: DefectFileEntity,
    private val repo: DefectRepositoryImpl
) {

    suspend operator fun invoke(): DocumentFileResult {
        // A null externalId is the only case that triggers a network upload; the returned result
        // then comes entirely from uploadFile.
        if (file.externalId == null) {
            return repo.uploadFile(file)
        } else {
            // Already uploaded: describe the existing remote file without uploading again
            return DocumentFileResult(
                id = file.externalId.toString(),
                extension = file.ext,
                size = 0,
                name = file.uri,
                createTs = file.createdTs.toIsoString(),
                null,
            )
        }
    }

}
