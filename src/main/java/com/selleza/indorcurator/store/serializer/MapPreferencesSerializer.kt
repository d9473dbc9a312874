/*
 * Converts MapPreferences to and from protobuf bytes for an androidx DataStore, and supplies a
 * default with zoom 17.0 when nothing is stored.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.MapPreferences
import java.io.InputStream
import java.io.OutputStream

object MapPreferencesSerializer : Serializer<MapPreferences> {
    override val defaultValue: MapPreferences = MapPreferences.getDefaultInstance()
        .toBuilder().setZoom(17.0).build()

    override suspend fun readFrom(input: InputStream): MapPreferences =
        try {
            MapPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore treats CorruptionException as unreadable data, so a corruption handler, if
            // one is set on the store, can replace the stored value instead of a raw parse error
            // escaping.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(
        t: MapPreferences,
        output: OutputStream,
    ) {
        t.writeTo(output)
    }
}
