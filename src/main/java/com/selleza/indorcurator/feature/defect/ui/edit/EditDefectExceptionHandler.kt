/*
 * Turns uncaught coroutine failures into a snack-bar effect that shows the exception message, or a
 * fixed fallback text when that message is null.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class EditDefectExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: EditDefectViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A new coroutine is needed because emit suspends, and handleException is not a suspend
        // function.
        viewModel.viewModelScope.launch {
            viewModel._effects.emit(
                EditDefectEffect.SnackBarMessage(
                    exception.message ?: "Неизвестная ошибка"
                )
            )
        }
    }
}
