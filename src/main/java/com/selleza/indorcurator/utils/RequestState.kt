/*
 * A request's states; Idle, Loading and Error use Nothing, so covariance lets them fit any
 * RequestState<T>.
 */
package com.selleza.indorcurator.utils

sealed class RequestState<out T> {
    object Idle : RequestState<Nothing>()
    object Loading : RequestState<Nothing>()
    data class Success<T>(val data: T) : RequestState<T>()
    data class Error(val error: Throwable) : RequestState<Nothing>()
}
