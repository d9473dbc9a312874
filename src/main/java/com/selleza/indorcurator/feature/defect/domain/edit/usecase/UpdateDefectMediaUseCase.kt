package com.selleza.indorcurator.feature.defect.domain.edit.usecase

import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

/**
 * Use case for updating defect's photos and audios.
 */
class UpdateDefectMediaUseCase(
    private val defectRepository: DefectRepository
) {
    /**
     * Invokes use case's logic.
     * @param defect original defect
     * @param photos new list of photos
     * @param audios new list of audios
     */
    suspend operator fun invoke(
        defect: Defect,
        photos: List<PhotoFile>,
        audios: List<AudioFile>
    ) {
        // Both lists are passed on unchanged, and the defect is handed to the repository as given.
        // This use case adds no checks of its own.
        defectRepository.updateMedia(
            defect = defect,
            photos = photos,
            audios = audios
        )
    }
}
