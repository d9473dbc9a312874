/*
 * Derives identifiers from MD5 digests. The full 16-byte digest becomes an uppercase UUID-style
 * licence hash, while the deactivation code and hardware-ID hash first fold the digest down to 4
 * bytes.
 */
package com.selleza.indoractivation.main

import java.security.MessageDigest
import java.util.UUID
import kotlin.experimental.xor

object Hash {

    fun calculateLicenseHash(data: ByteArray): String {
        val md = MessageDigest.getInstance("MD5")
        md.update(data)

        // An MD5 digest is always 16 bytes, so getResult copies it unchanged and bytesToUUID never
        // returns null here.
        val hashAsBytes = getResult(md, 16)
        val uuid = bytesToUUID(hashAsBytes)
        return uuid.toString().uppercase()
    }

    fun calculateDeactivationCode(data: ByteArray): Int {
        return calculate(data, 4).toInt()
    }

    fun calculateHardwareIdHash(data: ByteArray): UInt {
        return calculate(data, 4).toUInt().toUInt()
    }

    private fun calculate(data: ByteArray, resultSizeBytes: Int): ByteArray {
        val md = MessageDigest.getInstance("MD5")
        md.update(data)

        return getResult(md, resultSizeBytes)
    }

    private fun getResult(md: MessageDigest, resultSizeBytes: Int): ByteArray {
        val hashAsBytes = md.digest()
        val res = ByteArray(resultSizeBytes)

        // A digest no longer than the target is copied into the start and the remaining bytes stay
        // zero; a longer digest is folded by XOR, wrapping around the result.
        if (hashAsBytes.size <= resultSizeBytes) {
            hashAsBytes.copyInto(res)
        } else {
            var j = 0
            // For 4 bytes from 16, res[0] = d[0] xor d[4] xor d[8] xor d[12], and the other
            // positions follow the same pattern.
            for (i in hashAsBytes.indices) {
                res[j] = res[j] xor hashAsBytes[i]
                j = (j + 1) % resultSizeBytes
            }
        }
        return res
    }


    private fun bytesToUUID(bytes: ByteArray?): UUID? {
        val data0: Long
        val data1: Long

        if (bytes == null || bytes.size != 16) {
            return null
        }

        // Infix calls are left-associative, so each step shifts the accumulated value
        data0 = (bytes[3].toLong() and 0xFFL) shl 8 or
                (bytes[2].toLong() and 0xFFL) shl 8 or
                (bytes[1].toLong() and 0xFFL) shl 8 or
                (bytes[0].toLong() and 0xFFL) shl 8 or
                (bytes[5].toLong() and 0xFFL) shl 8 or
                (bytes[4].toLong() and 0xFFL) shl 8 or
                (bytes[7].toLong() and 0xFFL) shl 8 or
                (bytes[6].toLong() and 0xFFL)

        // Unlike data0, which reads bytes 0–3 reversed and swaps 4–5 and 6–7, bytes 8–15 keep
        // their order; digest bytes 00 01 … 0F thus give 03020100-0504-0706-0809-0A0B0C0D0E0F once
        // uppercased.
        data1 = (bytes[8].toLong() and 0xFFL) shl 8 or
                (bytes[9].toLong() and 0xFFL) shl 8 or
                (bytes[10].toLong() and 0xFFL) shl 8 or
                (bytes[11].toLong() and 0xFFL) shl 8 or
                (bytes[12].toLong() and 0xFFL) shl 8 or
                (bytes[13].toLong() and 0xFFL) shl 8 or
                (bytes[14].toLong() and 0xFFL) shl 8 or
                (bytes[15].toLong() and 0xFFL)

        return UUID(data0, data1)


    }
}
