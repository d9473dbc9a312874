/*
 * Result of a license call: Success holds only data, while Error holds optional data plus a typed
 * exception.
 */
package com.selleza.indoractivation.api

sealed class LicenseSystemResult<T, E: LicenseSystemException>(
    val data: T? = null,
    val exception: E? = null,
) {
    class Success<T, E: LicenseSystemException>(data: T? = null) : LicenseSystemResult<T, E>(data)
    class Error<T, E: LicenseSystemException>(data: T? = null, exception: E?) : LicenseSystemResult<T, E>(data, exception)
}
