/*
 * Lets DataStore keep LicensePreferences as a protobuf message: reads parse the stream, writes
 * emit the message bytes, and an empty store yields the default instance.
 */
package com.selleza.indoractivation.data.local.datastore.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indoractivation.LicensePreferences
import java.io.InputStream
import java.io.OutputStream

object LicensePreferencesSerializer : Serializer<LicensePreferences> {

    override val defaultValue: LicensePreferences = LicensePreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): LicensePreferences {
        try {
            return LicensePreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rewrapping as CorruptionException lets DataStore hand unreadable data to its
            // corruption handler instead of failing with a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: LicensePreferences, output: OutputStream) =
        t.writeTo(output)

}
