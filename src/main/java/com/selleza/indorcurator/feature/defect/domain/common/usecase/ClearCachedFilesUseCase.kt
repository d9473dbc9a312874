/*
 * Clears the cache folder by delegating directly to the injected temp file repository.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository

class ClearCachedFilesUseCase(
    private val tempFileRepository: TempFileRepository
) {
    operator fun invoke() = tempFileRepository.clearCacheFolder()
}
