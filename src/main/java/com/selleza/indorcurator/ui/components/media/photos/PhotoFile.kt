/*
 * Holds one photo as a parcelable BaseMediaFile; unset fields take defaults, with createdTs set to
 * the moment of construction and galleryUri staying null.
 */
package com.selleza.indorcurator.ui.components.media.photos

import android.net.Uri
import android.os.Parcelable
import com.selleza.indorcurator.ui.components.media.BaseMediaFile
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class PhotoFile(
    override val id: Int = 0,
    override val uri: Uri,
    override val ext: String = ".jpg",
    val name: String = "",
    override val createdTs: Date = Date(),
    val galleryUri: Uri? = null,
) : BaseMediaFile, Parcelable
