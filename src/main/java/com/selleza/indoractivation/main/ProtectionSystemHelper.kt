/*
 * Checks license text against its embedded hash, derives a deactivation code from the license, and
 * formats a hardware identifier with a check prefix, all through the Hash object. For validation,
 * the first line with braces removed is the expected hash. The remaining lines, with Cyrillic ones
 * quoted, are comma-joined and hashed as UTF-16LE. The deactivation code instead hashes the lines
 * after the last "[Common]" marker, CRLF-joined in Windows-1251. No state is kept, so calls can
 * come in any order.
 */
package com.selleza.indoractivation.main

import java.lang.Character.UnicodeBlock
import java.nio.charset.Charset
import kotlin.math.abs

object ProtectionSystemHelper {

    /**
     * Decimal digits the hardware id is cut or zero-padded to before the three-digit check prefix
     * is added.
     */
    private const val HARDWARE_ID_LENGTH = 39

    fun isLicenseFileValid(licenseFile: String): Boolean {
        val (licenseHash, licenseBody) = toLicenseModel(licenseFile)
        if (licenseHash == null || licenseBody == null) {
            return false
        }

        return licenseHash == getLicenseHash(licenseBody)
    }

    fun getDeactivationCode(licenseFile: String): Int {
        val licenseCommonPart = getLicenseCommonPart(licenseFile)
        val hash = Hash.calculateDeactivationCode(licenseCommonPart.toByteArray(charset = Charset.forName("Windows-1251")))
        // The remainder keeps the hash's sign, so abs gives a value from 0 to 9999, e.g. -123456 %
        // 10000 = -3456, giving 3456.
        return abs(hash % 10000)
    }

    fun getHardwareId(hexId: String?): String? {
        if (hexId.isNullOrBlank()) {
            return null
        }

        // Splits the hex into 16-digit groups counted from the right, writes each group as an
        // unsigned decimal, and concatenates them in the original order, e.g. "1F" gives "31".
        // Non-hex characters make toULong throw.
        val id = hexId.trim()
            .reversed()
            .chunked(16)
            .joinToString("") {
                it.reversed()
                    .toULong(radix = 16)
                    .toString()
                    .reversed()
            }
            .reversed()
            .takeLast(HARDWARE_ID_LENGTH)
            .padStart(length = HARDWARE_ID_LENGTH, padChar = '0')

        val hash = getHardwareIdHash(id)
        // Three hash digits plus 39 id digits make 42 characters, grouped by four from the right,
        // so the result starts with a two-character group.
        return (hash + id)
            .reversed()
            .chunked(4)
            .joinToString(separator = "-")
            .reversed()
    }

    private fun getHardwareIdHash(id: String): String {
        val hash = Hash.calculateHardwareIdHash(id.toByteArray())
        // Zero-padding keeps the prefix at three digits, e.g. 7 becomes "007".
        return hash.toUInt()
            .rem(1000u)
            .toString()
            .padStart(3, '0')
    }

    private fun getLicenseHash(data: String): String {
        return Hash.calculateLicenseHash(data.toByteArray(Charsets.UTF_16LE))
    }

    private fun getLicenseCommonPart(licenseFile: String): String {
        val lines = licenseFile.trim()
            .replace("\r", "")
            .split("\n")

        val commonPart = if (lines.isEmpty()) {
            emptyList()
        } else {
            // Only lines after the last marker count, and without a marker the whole file counts.
            val commonIndex = lines.indexOfLast { it.contains("[Common]") }
            if (commonIndex < 0) {
                lines
            } else {
                lines.subList(fromIndex = commonIndex + 1, toIndex = lines.size)
            }
        }

        // Every line, the last included, ends in CRLF, e.g. ["a","b"] gives "a\r\nb\r\n".
        return commonPart.joinToString(
            separator = "\r\n",
            postfix = "\r\n"
        )
    }

    private fun toLicenseModel(licenseFile: String): LicenseModel {
        val split = licenseFile.trim()
            .replace("\r", "")
            .split("\n")
            .let { lines ->
                lines.map {
                    // Any line with at least one Cyrillic character is wrapped in double quotes
                    // before hashing.
                    if (it.chars().mapToObj { c -> UnicodeBlock.of(c) }.anyMatch { block -> block == UnicodeBlock.CYRILLIC }) {
                        return@map "\"$it\""
                    }

                    it
                }
            }

        val hash = split.firstOrNull()
            ?.replace(Regex("[{}]"), "")
        // A one-line file yields an empty body, so its hash is compared with the hash of an empty
        // string.
        val body = split.subList(fromIndex = 1, toIndex = split.size).joinToString(separator = ",")

        return LicenseModel(hash, body)
    }

    private data class LicenseModel(
        val licenseHash: String?,
        val licenseBody: String?
    )
}
