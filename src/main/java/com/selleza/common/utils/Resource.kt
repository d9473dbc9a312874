/*
 * Holds an operation's outcome: Success carries data, while Error carries a UiText message and
 * optional data.
 */
package com.selleza.common.utils

import com.selleza.indorcurator.synchronization.ui.UiText

sealed class Resource<T>(val data: T? = null, val message: UiText? = null) {

    class Success<T>(data: T) : Resource<T>(data)

    class Error<T>(message: UiText, data: T? = null) : Resource<T>(data, message)
}
