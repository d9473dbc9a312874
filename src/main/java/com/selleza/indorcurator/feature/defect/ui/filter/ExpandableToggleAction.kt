package com.selleza.indorcurator.feature.defect.ui.filter

import androidx.compose.runtime.MutableState

/**
 * Переключает раскрытие группы кнопок отчётных групп элементов конструкции.
 *
 * @property expandedState состояние раскрытия.
 */
internal class ExpandableToggleAction(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {

    /**
     * Инвертирует текущее состояние раскрытия.
     */
    override fun invoke() {
        // The new value is read from the current one, so two quick calls bring the group back to
        // its starting state.
        expandedState.value = !expandedState.value
    }
}
