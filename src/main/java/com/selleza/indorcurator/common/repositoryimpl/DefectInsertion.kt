/*
 * Writes a domain defect and all its dependent rows into the local database and returns the new
 * row id. The defect row is inserted first. Its id then keys the file entries, the construction
 * element links and the history details.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity

class DefectInsertion(
    private val repo: DefectRepositoryImpl,
    private val defect: Defect,
) {

    suspend operator fun invoke(): Int {
        // The id from insert is narrowed to Int and reused as the foreign key for every later
        // insert, so this insert must come first.
        val defectId = repo.defectDao.insert(repo.domainToDb(defect)).toInt()

        // Each photo and audio goes through saveFile into filesPath, and the uri it returns is the
        // one recorded, not the original.
        defect.photos.forEach {
            val newUri = repo.fileProvider.saveFile(repo.filesPath, it.uri)
            repo.saveFileToPersistentStore(defectId, it.ext, it.createdTs, newUri, null)
        }
        defect.audios.forEach {
            val newUri = repo.fileProvider.saveFile(repo.filesPath, it.uri)
            repo.saveFileToPersistentStore(defectId, it.ext, it.createdTs, newUri, null)
        }

        defect.constructionElementIds.forEach { ceId ->
            repo.defectConstructionElementRefDao.insert(
                DefectConstructionElementRefEntity(defectId = defectId, constructionElementId = ceId)
            )
        }

        defect.history.forEach {
            repo.defectDetailDao.insert(repo.detailDomainToDb(it, defectId))
        }

        return defectId
    }

}
