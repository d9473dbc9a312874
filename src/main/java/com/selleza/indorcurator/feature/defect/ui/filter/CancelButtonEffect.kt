package com.selleza.indorcurator.feature.defect.ui.filter

/**
 * Действие, выполняемое при нажатии кнопки «Отмена».
 *
 * @property viewModel модель экрана фильтра.
 * @property onBackClicked действие возврата с экрана.
 */
internal class CancelButtonEffect(
    private val viewModel: FilterViewModel,
    private val onBackClicked: () -> Unit,
) {
    /**
     * Сообщает модели об отмене и выполняет возврат.
     */
    suspend operator fun invoke() {
        // The model gets the cancel event before navigation starts. Swapping these two calls would
        // run onBackClicked first.
        viewModel.receiveUiEvent(FilterScreenUiEvent.OnCancelButtonClick)
        onBackClicked()
    }
}
