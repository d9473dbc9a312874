package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.AuthorizationPreferences
import java.io.InputStream
import java.io.OutputStream

object AuthorizationPreferencesSerializer : Serializer<AuthorizationPreferences> {
    override val defaultValue: AuthorizationPreferences =
        AuthorizationPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            // Parse failures are caught as the protobuf exception class shipped with
            // androidx.datastore.preferences, not the com.google.protobuf one.
            AuthorizationPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Marks the file as corrupt so DataStore can fall back to its corruption handler.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: AuthorizationPreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
