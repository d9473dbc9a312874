/*
 * Immutable state of a defect draft: placement, km, meter and offset, inspection and comment text,
 * audio playback and recording, and attached audios and photos. Every field has a default, so an
 * empty draft needs no arguments.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.io.File

/**
 * startRecordTime takes the clock value when an instance is built, and copy() keeps the existing
 * value unless a new one is passed.
 */
data class DefectDraftState(
    val userLocation: PlacementUi? = null,
    val km: Int? = null,
    val meter: Double? = null,
    val offset: Double? = null,
    val inspection: String? = null,
    val isPlaying: Boolean = false,
    val playingAudio: AudioFile? = null,
    val currentPosition: Long = 0L,
    val audios: List<AudioFile> = emptyList(),
    val photos: List<PhotoFile> = emptyList(),
    val startRecordTime: Long = System.currentTimeMillis(),
    val recordingAudioFile: File? = null,
    val comment: String? = null,
)
