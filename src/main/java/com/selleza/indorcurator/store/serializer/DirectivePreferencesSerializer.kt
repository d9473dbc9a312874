/*
 * Stores DirectivePreferences through DataStore as protobuf bytes, falling back to the default
 * instance when no file exists yet.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.DirectivePreferences
import java.io.InputStream
import java.io.OutputStream

object DirectivePreferencesSerializer : Serializer<DirectivePreferences> {
    override val defaultValue: DirectivePreferences =
        DirectivePreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            // An empty stream parses to the default message.
            DirectivePreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Only InvalidProtocolBufferException is converted; any other IOException from the
            // stream is thrown unchanged.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: DirectivePreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
