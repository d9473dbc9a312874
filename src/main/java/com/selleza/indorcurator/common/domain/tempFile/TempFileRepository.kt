/*
 * Contract for temporary photo and audio files. It covers creating temp files and observing the
 * current temp lists as flows. It copies photos from cache to internal storage, then from internal
 * to external storage. It also imports gallery picks as temp copies and deletes single files or
 * clears the cache folder.
 */
package com.selleza.indorcurator.common.domain.tempFile

import android.net.Uri
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.Flow

interface TempFileRepository {
    fun createTempAudio(): File

    fun createTempPhoto(): File

    fun getTempPhotosFlow(): Flow<List<PhotoFile>>

    fun getTempAudiosFlow(): Flow<List<AudioFile>>

    suspend fun savePhotosFromCacheToInternalStorage(photos: List<PhotoFile>): List<PhotoFile>

    /**
     * The Throws annotation declares FileNotFoundException, so Java callers must handle it, while
     * Kotlin callers are not forced to.
     */
    @Throws(FileNotFoundException::class)
    suspend fun savePhotosFromInternalToExternalStorage(
        photos: List<PhotoFile>
    ): List<PhotoFile>

    fun createTempPhotoFromGallery(pickedPhotoUri: Uri): Uri

    fun deleteTempFile(uri: Uri)

    fun clearCacheFolder()
}
