/*
 * Creates a temporary photo from a gallery Uri by passing that Uri to the temp file repository.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import android.net.Uri
import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository

class CreateTempPhotoFromGalleryUseCase(
    private val tempFileRepository: TempFileRepository
) {
    operator fun invoke(uri: Uri) = tempFileRepository.createTempPhotoFromGallery(uri)
}
