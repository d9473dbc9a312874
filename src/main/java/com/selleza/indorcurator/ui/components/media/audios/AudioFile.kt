package com.selleza.indorcurator.ui.components.media.audios

import android.net.Uri
import android.os.Parcelable
import com.selleza.indorcurator.ui.components.media.BaseMediaFile
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * File model class, represents an audio file
 *
 * @property name audio file name
 * @property ext with '.' symbol
 */
@Parcelize
data class AudioFile(
    override val id: Int = 0,
    override val uri: Uri,
    val name: String = "",
    override val ext: String = ".mp3",
    override val createdTs: Date = Date()
) : BaseMediaFile, Parcelable
