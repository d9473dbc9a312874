/*
 * Lets DataStore persist InspectionPreferences as protobuf: the default instance seeds the store,
 * readFrom parses stored bytes and writeTo writes the message back.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.InspectionPreferences
import java.io.InputStream
import java.io.OutputStream

object InspectionPreferencesSerializer : Serializer<InspectionPreferences> {
    override val defaultValue: InspectionPreferences =
        InspectionPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            InspectionPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException, with the parse error as its cause, marks the
            // stored bytes as damaged so DataStore can react to it.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: InspectionPreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
