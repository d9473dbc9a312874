package com.selleza.indorcurator.ui.components.media

import android.net.Uri
import java.util.Date

/**
 * Base interface for media files such as [AudioFile]
 */
interface BaseMediaFile {
    val id: Int
    val uri: Uri
    /**
     * Extension; AudioFile keeps it with the leading '.', defaulting to ".mp3".
     */
    val ext: String
    val createdTs: Date
}
