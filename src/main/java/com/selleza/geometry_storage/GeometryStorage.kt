/*
 * Stores JTS geometries as WKB files on disk, one subfolder per registered entity class, with each
 * file named after the entity id. Classes are registered first, and an unregistered class falls
 * back to a folder named "Unsupported". Saving parses WKT, keeps only valid non-empty geometries
 * and writes them as WKB. Loading reads them back on the IO dispatcher, and any failure yields
 * null.
 */
package com.selleza.geometry_storage

import java.io.File
import kotlin.reflect.KClass
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.io.WKBReader
import org.locationtech.jts.io.WKBWriter
import org.locationtech.jts.io.WKTReader

/**
 * Класс для хранения геометрии отдельно от БД. Геометрия хранится по папкам (они соотвествуют определённому типу сущности).
 * Внутри лежат файлы с названием = id соответствующей сущности.
 *
 */

class GeometryStorage(path: String) {

    /**
     * Root directory, created on construction if it does not yet exist.
     */
    private val storagePath: File = File(path)

    init {
        if (!storagePath.exists())
            storagePath.mkdirs()
    }

    data class SupportedClassAndFolder(
        val entityClass: KClass<*>,
        val entityDescRu: String,
        val folderName: String
    )

    /**
     * Lookups take the first match, so registering a class twice keeps its earliest folder.
     */
    private val _supportedClasses = ArrayList<SupportedClassAndFolder>()
    val supportedClasses: List<SupportedClassAndFolder> = _supportedClasses

    suspend fun loadFromBin(entity: KClass<*>, id: String): Geometry? =
        withContext(Dispatchers.IO) {
            try {
                File(constructFilename(entity, id)).let { file ->
                 val bytes = file.readBytes()
                    // A missing file, unreadable bytes, or an invalid or empty geometry all end as
                    // null.
                    WKBReader().read(bytes)
                    .takeIf { it.isValid && !it.isEmpty }
                }
            } catch (e: Exception) {
                null
            }
        }

    suspend fun saveToBin(entity: KClass<*>, id: String, wkt: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val timeStart = TimeSource.Monotonic.markNow()
                val wktReader = WKTReader()
                // Malformed WKT throws and is caught as false, and an invalid or empty geometry
                // returns false before any file is touched.
                wktReader.read(wkt)?.takeIf { it.isValid && !it.isEmpty }?.let { geometry ->
                    File(constructFilename(entity, id)).let { file ->
                        val wkbWriter = WKBWriter()
                        file.writeBytes(wkbWriter.write(geometry))
                        val timePassed = timeStart.elapsedNow()
                        true
                    }
                } ?: false
            } catch (e: Exception) {
                false
            }
        }

    fun scan(entity: KClass<*>) =
        try {
            val classFolder = File("$storagePath/${classFolder(entity)}")
            // Returns file names, which are the ids; a missing folder makes listFiles return null
            // and the result empty.
            classFolder.listFiles()?.toList()
                ?.filter { it.isFile }
                ?.map { it.name } ?: listOf()
        } catch (e: Exception) {
            listOf()
        }

    fun delete(entity: KClass<*>, id: String) =
        try {
            // False when no such file existed.
            File(constructFilename(entity, id)).delete()
        } catch (e: Exception) {
            false
        }

    fun register(entityClass: KClass<*>, entityDescRu: String, folderName: String) {
        _supportedClasses.add(SupportedClassAndFolder(entityClass, entityDescRu, folderName))
    }

    private fun classFolder(entity: KClass<*>) =
        supportedClasses.firstOrNull { it.entityClass == entity }?.folderName ?: "Unsupported"

    /**
     * Also creates the class folder, even for loads and deletes. For example, root "/data", folder
     * "roads" and id "42" give "/data/roads/42".
     */
    private fun constructFilename(entity: KClass<*>, id: String): String {
        val classFolder = File("$storagePath/${classFolder(entity)}")
        if (!classFolder.exists())
            classFolder.mkdirs()
        return "$classFolder/$id"
    }

    companion object {
        private val TAG = GeometryStorage::class.simpleName
    }
}
