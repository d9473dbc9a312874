/*
 * Contract for storing, listing, reading and deleting media files by folder path and Android Uri,
 * including a Flow that emits a folder's contents as lists of Uris.
 */
package com.selleza.indorcurator.database

import android.net.Uri

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.flow.Flow

interface MediaFileProvider {
    fun saveFileFromGallery(path: String, uri: Uri): Uri
    fun getFilesFlowFromFolder(path: String): Flow<List<Uri>>
    fun getFileListFromFolder(path: String): List<Uri>
    fun getFileUri(file: File): Uri
    fun createFile(path: String, ext: String) : File

    @Throws(IOException::class)
    fun saveFileFromBytes(path: String, bytes: ByteArray, ext: String): Uri

    fun saveFile(path: String, uri: Uri): Uri
    fun deleteAllFiles(path: String)
    fun deleteFile(uri: Uri)

    @Throws(FileNotFoundException::class)
    fun getFileContent(uri: Uri): ByteArray?

    @Throws(FileNotFoundException::class)
    fun saveImageToExternalStorageAndGallery(uri: Uri, fileName: String, mimeType: String, externalContentUri: Uri)
}
