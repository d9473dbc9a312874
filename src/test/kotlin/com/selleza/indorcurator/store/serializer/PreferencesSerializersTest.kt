/*
 * Runs each of the app's proto DataStore serializers through one shared helper. Each serializer
 * writes a sample message and must read it back equal. The helper also checks what each serializer
 * gives for an empty stream, for a missing file through defaultValue, and for a truncated message,
 * which must come out as a CorruptionException.
 */
package com.selleza.indorcurator.store.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.selleza.indoractivation.LicensePreferences
import com.selleza.indoractivation.data.local.datastore.serializers.LicensePreferencesSerializer
import com.selleza.indorcurator.AlarmPreferences
import com.selleza.indorcurator.AppSettingsPreferences
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.DirectivePreferences
import com.selleza.indorcurator.InspectionPreferences
import com.selleza.indorcurator.MapPreferences
import com.selleza.indorcurator.data.datastore.role.RolePermissionsPreferenceSerializer
import com.selleza.indorcurator.store.Role
import com.selleza.indorcurator.store.RolePermissionsPreferences
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * This is plain JUnit with no Android runner, since the serializers only read and write Java
 * streams.
 */
class PreferencesSerializersTest {

    /** Field 1 announced with 5 bytes, of which 1 follows. */
    private val corrupt = byteArrayOf(0x0A, 0x05, 0x01)

    /**
     * Writes [sample] and reads it back; an empty file reads as the bare proto default (not the
     * serializer's default for a missing file, [noFile]); corrupt bytes fail as a
     * CorruptionException, which the serializer wraps around the parser's exception.
     */
    private fun <T> check(serializer: Serializer<T>, sample: T, empty: T, noFile: T) = runBlocking {
        // The round trip happens in memory: the bytes written become the stream that is read back.
        val out = ByteArrayOutputStream()
        serializer.writeTo(sample, out)
        assertEquals(sample, serializer.readFrom(ByteArrayInputStream(out.toByteArray())))
        // Zero bytes are a valid protobuf message with every field unset, so the result is the
        // type's default instance.
        assertEquals(empty, serializer.readFrom(ByteArrayInputStream(ByteArray(0))))
        assertEquals(noFile, serializer.defaultValue)
        // CorruptionException is an IOException, so this catch takes it. Any other IOException
        // reaches assertTrue and fails with its type in the message.
        try {
            serializer.readFrom(ByteArrayInputStream(corrupt))
            // Reaching this line means the truncated bytes parsed, so the test fails.
            fail("corrupt bytes read for $serializer")
        } catch (e: IOException) {
            assertTrue("$serializer threw $e", e is CorruptionException)
        }
    }

    @Test
    fun eachSerializerReadsBackWhatItWroteAndFallsBackOnEmptyOrCorruptFiles() {
        check(
            AuthorizationPreferencesSerializer,
            AuthorizationPreferences.newBuilder().setAccessToken("access").setRefreshToken("refresh")
                .setUserUuid("uuid").setIsRemember(true).build(),
            AuthorizationPreferences.getDefaultInstance(), AuthorizationPreferences.getDefaultInstance(),
        )
        check(
            InspectionPreferencesSerializer,
            InspectionPreferences.newBuilder().setActiveInspectionId(7).build(),
            InspectionPreferences.getDefaultInstance(), InspectionPreferences.getDefaultInstance(),
        )
        check(
            DirectivePreferencesSerializer,
            DirectivePreferences.newBuilder().setActiveDirectiveId(9).build(),
            DirectivePreferences.getDefaultInstance(), DirectivePreferences.getDefaultInstance(),
        )
        // AppSettings differs from the others: a missing file gives accuracy 15, while an empty
        // file gives 0.
        check(
            AppSettingsPreferencesSerializer,
            AppSettingsPreferences.newBuilder().setAccuracy(10).build(),
            AppSettingsPreferences.getDefaultInstance(), AppSettingsPreferences.newBuilder().setAccuracy(15).build(),
        )
        // In the same way, a missing map file gives zoom 17.0, while an empty one gives zoom 0.
        check(
            MapPreferencesSerializer,
            MapPreferences.newBuilder().setLat(55.75).setLon(37.62).setZoom(12.0).build(),
            MapPreferences.getDefaultInstance(), MapPreferences.newBuilder().setZoom(17.0).build(),
        )
        check(
            AlarmPreferencesSerializer,
            AlarmPreferences.newBuilder().setIsLocationSendingOn(true).setCurrentInterval(900_000)
                .setIsCustomIntervalSelected(true).setStartDiapasonValue("09:00").setEndDiapasonValue("17:00").build(),
            AlarmPreferences.getDefaultInstance(), AlarmPreferences.getDefaultInstance(),
        )
        check(
            DefectListFilterPreferencesSerializer,
            DefectListFilter.Preferences.newBuilder().setControlledObjectId(3).setKmFrom(1).setKmTo(4).build(),
            DefectListFilter.Preferences.getDefaultInstance(), DefectListFilter.Preferences.getDefaultInstance(),
        )
        // The role and licence serializers come from other packages but go through the same check.
        check(
            RolePermissionsPreferenceSerializer,
            RolePermissionsPreferences.newBuilder().setRole(Role.CONTRACTOR).setHasAccessToAddDefects(true).build(),
            RolePermissionsPreferences.getDefaultInstance(), RolePermissionsPreferences.getDefaultInstance(),
        )
        check(
            LicensePreferencesSerializer,
            LicensePreferences.newBuilder().setLicenseFile("file").setLicenseSerialNumber("serial")
                .setLicenseStatus(LicensePreferences.LicenseStatus.ACTIVATED).build(),
            LicensePreferences.getDefaultInstance(), LicensePreferences.getDefaultInstance(),
        )
    }
}
