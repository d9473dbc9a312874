/*
 * Stores, lists, watches and deletes media files in local folders, and hands them out as content
 * URIs through one FileProvider authority. Writes go through createFile or fileInFolder, and both
 * first make sure the target directory exists. fileInFolder also rejects names that resolve
 * outside the folder. getFilesFlowFromFolder pairs a first listing with a FileObserver that lists
 * the folder again on each create or delete. saveImageToExternalStorageAndGallery publishes a copy
 * to shared storage: on Android Q and later through a pending MediaStore row, and on older
 * versions by writing the file directly and then inserting a row with its path.
 */
package com.selleza.indorcurator.common.repositoryimpl

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.selleza.indorcurator.database.MediaFileProvider
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

class MediaFileProviderImpl(private val context: Context) : MediaFileProvider {

    /**
     * writeBytes fills the empty temp file that createFile just made, replacing any content it
     * had.
     */
    override fun saveFileFromBytes(path: String, bytes: ByteArray, ext: String): Uri {
        val file = createFile(path, ext)
        file.writeBytes(bytes)
        return getFileUri(file)
    }

    override fun getFilesFlowFromFolder(path: String): Flow<List<Uri>> = callbackFlow {
        val folder = getOrCreateDirectory(path)
        // Re-emits the folder contents whenever a file is created or deleted in it
        val observer = object : FileObserver(path, CREATE or DELETE) {
            override fun onEvent(event: Int, file: String?) {
                // Each event sends a fresh listing of the whole folder, not only the changed file,
                // and blocks the observer thread until the channel accepts it.
                trySendBlocking(getFiles(folder))
            }
        }
        observer.startWatching()
        // Keeps the flow open until the collector cancels, then stops the watch.
        awaitClose { observer.stopWatching() }
    }.onStart { emit(getFiles(getOrCreateDirectory(path))) }

    override fun getFileListFromFolder(path: String): List<Uri> {
        // listFiles returns null when the path is not a readable directory, and orEmpty turns that
        // into an empty list.
        return getOrCreateDirectory(path).listFiles().orEmpty()
            .map { FileProvider.getUriForFile(context, AUTHORITY, it) }
    }

    override fun createFile(path: String, ext: String): File {
        val dir = getOrCreateDirectory(path)
        val outputFileName = UUID.randomUUID().toString()
        // createTempFile puts random digits after the prefix and then adds ext, so ".png" gives a
        // name like "<uuid><digits>.png".
        return File.createTempFile(outputFileName, ext, dir.absoluteFile)
    }

    /** Saves file to destination folder (path) and returns file content URI.
     * @param uri content url (eg. content://downloads/public_downloads/8)
     */
    override fun saveFile(path: String, uri: Uri): Uri {
        val filename = uri.lastPathSegment
        createDirectoryIfNotExists(File(path))
        val dstFile = fileInFolder(File(path), filename)
        // An existing file of the same name is kept without copying, so saving the same source
        // twice returns the first copy's URI.
        if(!dstFile.exists()) {
            val contentResolver = context.contentResolver
            val inputStream = contentResolver.openInputStream(uri)
            inputStream.use { input ->
                val outputStream = FileOutputStream(dstFile)
                outputStream.use { output ->
                    input?.copyTo(output)
                }
            }
        }
        return getFileUri(dstFile)
    }

    override fun saveFileFromGallery(path: String, uri: Uri): Uri {
        // A null segment becomes "null.jpg" through string concatenation. Unlike saveFile, an
        // existing file is overwritten.
        val internalFileName = uri.lastPathSegment + JPG_EXT
        createDirectoryIfNotExists(File(path))
        val dstFile = fileInFolder(File(path), internalFileName)
        copy(uri, dstFile)
        return getFileUri(dstFile)
    }

    override fun getFileUri(file: File): Uri {
        return FileProvider.getUriForFile(context, AUTHORITY, file)
    }

    override fun saveImageToExternalStorageAndGallery(
        uri: Uri,
        fileName: String,
        mimeType: String,
        externalContentUri: Uri
    ) {
        val contentResolver = context.contentResolver
        contentResolver.openInputStream(uri).use { input ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = contentValues(fileName, mimeType).apply {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + DIRECTORY_NAME)
                    // IS_PENDING hides the new item from other apps until its bytes are written.
                    put(MediaStore.MediaColumns.IS_PENDING, true)
                }
                contentResolver.insert(externalContentUri, values)?.let { newUri ->
                    contentResolver.openOutputStream(newUri)?.use { output ->
                        input?.copyTo(output)
                    }
                    // Clearing the pending flag publishes the item. If insert returns null,
                    // nothing is written.
                    values.put(MediaStore.MediaColumns.IS_PENDING, false)
                    contentResolver.update(newUri, values, null, null)
                }
            } else {
                // Only exact MIME matches pick a folder, so "image/png" falls through to DCIM.
                val directory = when (mimeType) {
                    MIME_TYPE_IMAGE -> Environment.DIRECTORY_PICTURES
                    MIME_TYPE_AUDIO -> Environment.DIRECTORY_MUSIC
                    MIME_TYPE_VIDEO -> Environment.DIRECTORY_MOVIES
                    else -> Environment.DIRECTORY_DCIM
                }
                val rootDirectory = Environment.getExternalStoragePublicDirectory(directory).absolutePath
                val newDirectory = File(rootDirectory + File.separator + DIRECTORY_NAME)
                createDirectoryIfNotExists(newDirectory)
                val file = File(newDirectory, fileName)
                FileOutputStream(file).use { output ->
                    input?.copyTo(output)
                }
                val values = contentValues(fileName, mimeType).apply {
                    // The DATA column gives MediaStore the absolute path of the file already
                    // written.
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                }
                contentResolver.insert(externalContentUri, values)
            }
        }
    }

    override fun deleteFile(uri: Uri) {
        context.contentResolver.delete(uri, null, null)
    }

    override fun deleteAllFiles(path: String) {
        // Each file is deleted through its FileProvider URI rather than through File.delete.
        getFiles(getOrCreateDirectory(path)).forEach { deleteFile(it) }
    }

    override fun getFileContent(uri: Uri): ByteArray? =
        context.contentResolver.openInputStream(uri)?.use { it.buffered().readBytes() }

    private fun getOrCreateDirectory(path: String): File {
        val folder = File(path)
        createDirectoryIfNotExists(folder)
        return File(folder.path)
    }

    private fun createDirectoryIfNotExists(folder: File) {
        if (!folder.exists()) {
            // The mkdirs result is ignored, so a failure only shows up later when a file is
            // written.
            folder.mkdirs()
        }
    }

    private fun getFiles(folder: File): List<Uri> =
        folder.listFiles().orEmpty().map { getFileUri(it) }

    private fun fileInFolder(folder: File, name: String?): File {
        val file = File(folder, name)
        // Canonical paths resolve ".." and symlinks. In /a/b, the name "../x" becomes /a/x and is
        // rejected. The added separator stops /a/bc from matching /a/b. A name of "." resolves to
        // the folder itself and is rejected too.
        val basePath = folder.canonicalPath
        val targetPath = file.canonicalPath
        if (!targetPath.startsWith(basePath + File.separator)) {
            throw SecurityException("File name resolves outside of $basePath")
        }
        return file
    }

    private fun contentValues(fileName: String, mimeType: String) = ContentValues().apply {
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // The same name is used for both the title and the display name.
        put(MediaStore.MediaColumns.TITLE, fileName)
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
    }

    private fun copy(sourceUri: Uri, dstFile: File) {
        val contentResolver = context.contentResolver
        val inputStream = contentResolver.openInputStream(sourceUri)
        // FileOutputStream creates or truncates dstFile before copying, so a null input stream
        // leaves an empty file behind.
        inputStream.use { input ->
            val outputStream = FileOutputStream(dstFile)
            outputStream.use { output ->
                input?.copyTo(output)
            }
        }
    }

    companion object {
        /**
         * This must match the authority declared for the FileProvider, or getUriForFile throws.
         */
        private const val AUTHORITY = "com.selleza.fileprovider"
        private val TAG = MediaFileProviderImpl::class.simpleName
        private const val MIME_TYPE_IMAGE = "image/jpeg"
        private const val MIME_TYPE_AUDIO = "audio/mp4"
        private const val MIME_TYPE_VIDEO = "video/mp4"
        private const val DIRECTORY_NAME = "IndorCurator"
        private const val JPG_EXT = ".jpg"
    }
}
