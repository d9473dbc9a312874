/*
 * Tells DataStore how to read and write AlarmPreferences as protobuf bytes, starting from the
 * proto's default instance when nothing is stored.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.AlarmPreferences
import java.io.InputStream
import java.io.OutputStream

object AlarmPreferencesSerializer : Serializer<AlarmPreferences> {
    override val defaultValue: AlarmPreferences = AlarmPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            AlarmPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse errors become CorruptionException, so DataStore sees the file as corrupt
            // rather than getting a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: AlarmPreferences, output: OutputStream) = t.writeTo(output)

}
