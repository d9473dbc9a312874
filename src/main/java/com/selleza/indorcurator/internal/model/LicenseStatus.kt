/*
 * Enumerates the states a license can be in, from unspecified and activated through expired to
 * unrecognised.
 */
package com.selleza.indorcurator.internal.model

enum class LicenseStatus {
    UNSPECIFIED,
    ACTIVATED,
    NOT_ACTIVATED,
    EXPIRED,
    INVALID_PRODUCT_NAME,
    UNRECOGNISED
}
