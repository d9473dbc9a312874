/*
 * Connects AuthorizationPreferences to DataStore: the proto default instance is used when no data
 * exists, bytes are parsed on read and serialized on write.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.AuthorizationPreferences
import java.io.InputStream
import java.io.OutputStream

object AuthorizationPreferencesSerializer : Serializer<AuthorizationPreferences> {
    override val defaultValue: AuthorizationPreferences =
        AuthorizationPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            // Parse failures are caught as the com.google.protobuf exception class
            // thrown by the generated message.
            AuthorizationPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // CorruptionException is the type DataStore recognizes for damaged data, so it can
            // apply a configured corruption handler instead of passing on the parse error.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: AuthorizationPreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
