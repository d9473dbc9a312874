/*
 * Exposes the temporary audio files as a Flow of lists, returned straight from TempFileRepository
 * with no filtering or mapping in between.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import kotlinx.coroutines.flow.Flow

/**
 * Use case для получения списка временных [AudioFile]
 */
internal class GetTempAudiosUseCase(private val tempFileRepository: TempFileRepository) {
    operator fun invoke(): Flow<List<AudioFile>> = tempFileRepository.getTempAudiosFlow()
}
