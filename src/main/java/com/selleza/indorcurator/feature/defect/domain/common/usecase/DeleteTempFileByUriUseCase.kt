/*
 * Deletes the temporary file identified by the given Uri through the temp file repository.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import android.net.Uri
import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository

class DeleteTempFileByUriUseCase(
    private val tempFileRepository: TempFileRepository
) {
    operator fun invoke(uri: Uri) = tempFileRepository.deleteTempFile(uri)
}
