/*
 * Merges cached photos and audios into a defect fixation state and returns a copy with the
 * combined, deduplicated lists.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

internal class UiStateCombiner {
    fun combine(
        state: DefectFixationState,
        cachePhotos: List<PhotoFile>,
        cacheAudios: List<AudioFile>
    ): DefectFixationState =
        state.copy(
            photos = (cachePhotos + state.photos).toSet().toList(),
            audios = (cacheAudios + state.audios).toSet().toList()
        )
}
