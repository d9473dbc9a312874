/*
 * Checks that GeometryStorage, built through Koin with a StoragePathDefinition for the application
 * context, stores a WKT line and reads it back, and that empty or unparsable WKT leaves nothing
 * stored. Each test starts Koin in storage(), and tearDown stops it, so only one Koin context
 * exists at a time.
 */
package com.selleza.geometry_storage

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.selleza.indorcurator.di.StoragePathDefinition
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeometryStorageTest {

    /**
     * Has no members; only its KClass is used, as the key under which this geometry kind is
     * registered.
     */
    private class Road

    @After
    fun tearDown() = stopKoin()

    private fun storage(): GeometryStorage {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Context>())
            modules(module { single { GeometryStorage(StoragePathDefinition(this, it)) } })
        }.koin
        // Road is registered before the storage is returned, so every call in the tests below can
        // use Road::class.
        return koin.get<GeometryStorage>().apply { register(Road::class, "Дорога", "roads") }
    }

    @Test
    fun savedAxisIsLoadedBackFromTheAppFilesDir() = runBlocking {
        val storage = storage()
        val wkt = "LINESTRING (82.9 55, 83 55.1, 83.1 55.1)"

        assert(storage.saveToBin(Road::class, "r1", wkt))

        // The loaded geometry's toString must equal the input text exactly, so the input uses the
        // same spacing and number format as that output.
        assertEquals(wkt, storage.loadFromBin(Road::class, "r1").toString())
        assertEquals(listOf("r1"), storage.scan(Road::class))
    }

    @Test
    fun invalidOrMissingGeometryGivesNothing() = runBlocking {
        val storage = storage()

        // Both saves return false, and the checks below show that neither stored anything under
        // "bad".
        assertFalse(storage.saveToBin(Road::class, "bad", "LINESTRING EMPTY"))
        assertFalse(storage.saveToBin(Road::class, "bad", "not wkt"))
        assertNull(storage.loadFromBin(Road::class, "bad"))
        assertEquals(emptyList<String>(), storage.scan(Road::class))
    }
}
