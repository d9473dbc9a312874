/*
 * Sealed outcome type: `Success` holds a value and `Error` a `Throwable`; `Error` extends
 * `Result<Nothing>`, so it fits any `Result<T>`.
 */
package com.selleza.indorcurator.model.enums

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val throwable: Throwable) : Result<Nothing>()
}
