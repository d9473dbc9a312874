/*
 * Converts byte arrays to little-endian integers and maps stored license statuses to the API
 * status enum.
 */
package com.selleza.indoractivation.main

import com.selleza.indoractivation.LicensePreferences
import com.selleza.indoractivation.api.LicenseStatus

/**
 * Each byte is read as unsigned and added at 8 bits per index, so the first byte is least
 * significant, e.g. {0x01, 0x02} gives 0x0201 = 513. A fourth byte of 0x80 or more yields a
 * negative Int.
 */
internal fun ByteArray.toInt(): Int {
    var res = 0
    var shift = 0

    for (idx in indices) {
        val uByte = if (this[idx] < 0) this[idx] + 256 else this[idx].toInt() // To unsigned integer
        res += uByte shl shift // Shift left to get current order for this byte
        shift += 8
    }

    return res
}

/**
 * Computes the same value as toInt and also returns a signed Int.
 */
internal fun ByteArray.toUInt(): Int {
    var res = 0
    var shift = 0

    for (idx in indices) {
        val uByte = if (this[idx] < 0) this[idx] + 256 else this[idx].toInt() // To unsigned integer
        res += (uByte shl shift) // Shift left to get current order for this byte
        shift += 8
    }

    return res
}

/**
 * Because the when expression is exhaustive, a new stored status fails compilation until it is
 * mapped here. UNRECOGNIZED maps to UNRECOGNISED.
 */
internal fun LicensePreferences.LicenseStatus.toApiLicenseStatus(): LicenseStatus {
    return when (this) {
        LicensePreferences.LicenseStatus.UNSPECIFIED -> LicenseStatus.UNSPECIFIED
        LicensePreferences.LicenseStatus.ACTIVATED -> LicenseStatus.ACTIVATED
        LicensePreferences.LicenseStatus.NOT_ACTIVATED -> LicenseStatus.NOT_ACTIVATED
        LicensePreferences.LicenseStatus.EXPIRED -> LicenseStatus.EXPIRED
        LicensePreferences.LicenseStatus.INVALID_PRODUCT_NAME -> LicenseStatus.INVALID_PRODUCT_NAME
        LicensePreferences.LicenseStatus.UNRECOGNIZED -> LicenseStatus.UNRECOGNISED
    }
}
