package com.selleza.indoractivation.api

/**
 * The licence status as callers of LicenseManager see it. The names match the stored
 * LicensePreferences.LicenseStatus constants, which LicenseSystem maps by name.
 */
enum class LicenseStatus {
    UNSPECIFIED,
    ACTIVATED,
    NOT_ACTIVATED,
    EXPIRED,
    INVALID_PRODUCT_NAME,
    UNRECOGNISED
}
