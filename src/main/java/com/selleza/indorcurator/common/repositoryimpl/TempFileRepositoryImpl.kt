/*
 * Manages temporary photo and audio files kept in the photos and audios subfolders of a cache
 * directory, passing every file operation to a MediaFileProvider. Callers observe the cache
 * folders as flows of PhotoFile or AudioFile, create or delete temporary files, and clear both
 * folders at once. Saving copies cached photos into filesPath and hands back updated PhotoFile
 * values. A separate step sends stored photos to external storage and the gallery.
 */
package com.selleza.indorcurator.common.repositoryimpl

import android.net.Uri
import android.provider.MediaStore
import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val PHOTOS_PATH = "photos"

private const val AUDIOS_PATH = "audios"

class TempFileRepositoryImpl(
    private val filesPath: String,
    private val cachePath: String,
    private val fileProvider: MediaFileProvider
) :
    TempFileRepository {

    /**
     * Both cache paths are fixed at construction, so every method here works on the same two
     * subfolders.
     */
    private val cachePhotosPath: String = "$cachePath/$PHOTOS_PATH"

    private val cacheAudiosPath: String = "$cachePath/$AUDIOS_PATH"

    override fun getTempPhotosFlow(): Flow<List<PhotoFile>> {
        // Each uri in the folder becomes a PhotoFile with id 0, so two items from one emission
        // can't be told apart by id.
        return fileProvider.getFilesFlowFromFolder(path = cachePhotosPath).map { uris ->
            uris.map { uri ->
                PhotoFile(
                    id = 0,
                    uri = uri
                )
            }
        }
    }

    override fun getTempAudiosFlow(): Flow<List<AudioFile>> {
        return fileProvider.getFilesFlowFromFolder(path = cacheAudiosPath).map { uris ->
            uris.map { uri ->
                AudioFile(
                    id = 0,
                    uri = uri
                )
            }
        }
    }

    override fun createTempPhotoFromGallery(uri: Uri): Uri {
        // Returns whatever saveFile returns.
        return fileProvider.saveFile(cachePhotosPath, uri)
    }

    override fun deleteTempFile(uri: Uri) {
        fileProvider.deleteFile(uri)
    }

    override fun createTempPhoto(): File {
        return fileProvider.createFile(cachePhotosPath,".jpg")
    }

    override fun createTempAudio(): File {
        return fileProvider.createFile(cacheAudiosPath, ".mp3")
    }

    override fun clearCacheFolder() {
        fileProvider.deleteAllFiles(cachePhotosPath)
        fileProvider.deleteAllFiles(cacheAudiosPath)
    }

    override suspend fun savePhotosFromCacheToInternalStorage(photos: List<PhotoFile>): List<PhotoFile> {
        // Photos with no galleryUri take the camera path; the rest take the gallery path.
        val (tempCameraPhotos, tempGalleryPhotos) = photos.partition { it.galleryUri == null }

        val savedCameraPhotos = tempCameraPhotos.map { photo ->
            val internalUri = fileProvider.saveFile(filesPath, photo.uri)
            photo.copy(uri = internalUri)
        }

        val savedGalleryPhotos = tempGalleryPhotos.map { photo ->
            val internalUri = photo.galleryUri?.let { uri ->
                fileProvider.saveFileFromGallery(filesPath, uri)
            }
            // internalUri is null only if the gallery save returns null, and then the photo is
            // kept as it was.
            internalUri?.let{
            photo.copy(uri = it)} ?: photo
        }

        // Camera photos come first, so [G1, C1, G2] returns [C1, G1, G2] rather than the input
        // order.
        return savedCameraPhotos + savedGalleryPhotos
    }

    override suspend fun savePhotosFromInternalToExternalStorage(photos: List<PhotoFile>): List<PhotoFile> {
        photos.forEach {
            fileProvider.saveImageToExternalStorageAndGallery(
                uri = it.uri,
                fileName = "${it.name}.jpg",
                mimeType = "image/jpeg",
                externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        }
        // Returns the input list unchanged, whatever each export call did.
        return photos
    }
}
