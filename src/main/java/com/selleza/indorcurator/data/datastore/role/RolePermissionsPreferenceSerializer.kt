package com.selleza.indorcurator.data.datastore.role

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.selleza.indorcurator.store.RolePermissionsPreferences
import java.io.InputStream
import java.io.OutputStream

object RolePermissionsPreferenceSerializer : Serializer<RolePermissionsPreferences> {
    /**
     * Used when no file exists yet: no role and no permissions.
     */
    override val defaultValue: RolePermissionsPreferences =
        RolePermissionsPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream) =
        try {
            RolePermissionsPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: RolePermissionsPreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
