/*
 * Reads and writes AppSettingsPreferences as protobuf for DataStore; unreadable bytes become a
 * CorruptionException.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.AppSettingsPreferences
import java.io.InputStream
import java.io.OutputStream

object AppSettingsPreferencesSerializer : Serializer<AppSettingsPreferences> {
    /**
     * The default sets accuracy to the top of goodAccuracyRange (15f, converted to 15) rather than
     * the proto's zero, so a fresh store starts at the largest value still counted as good.
     */
    override val defaultValue: AppSettingsPreferences = AppSettingsPreferences.getDefaultInstance()
        .toBuilder()
        .setAccuracy(goodAccuracyRange.endInclusive.toInt())
        .build()

    override suspend fun readFrom(input: InputStream) =
        try {
            AppSettingsPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: AppSettingsPreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
