/*
 * Creates a temporary audio file through the temp file repository and returns its result
 * unchanged.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository

class CreateTempAudioUseCase(
    private val tempFileRepository: TempFileRepository
) {
    operator fun invoke() = tempFileRepository.createTempAudio()
}
