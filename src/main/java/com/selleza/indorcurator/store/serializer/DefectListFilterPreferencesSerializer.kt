/*
 * Serializes DefectListFilter.Preferences for DataStore as protobuf, turning parse failures into
 * CorruptionException.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.DefectListFilter
import java.io.InputStream
import java.io.OutputStream

object DefectListFilterPreferencesSerializer : Serializer<DefectListFilter.Preferences> {
    /**
     * As a getter, this calls getDefaultInstance() on every access; the generated message hands
     * back its same shared default instance each time.
     */
    override val defaultValue: DefectListFilter.Preferences
        get() = DefectListFilter.Preferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            // Catches the com.google.protobuf exception type. Any other
            // failure propagates as is.
            DefectListFilter.Preferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }

    /**
     * writeTo neither closes the stream nor adds a length prefix, leaving the stream to DataStore.
     */
    override suspend fun writeTo(t: DefectListFilter.Preferences, output: OutputStream) =
        t.writeTo(output)
}
