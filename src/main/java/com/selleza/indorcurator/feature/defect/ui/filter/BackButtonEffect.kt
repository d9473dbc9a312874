package com.selleza.indorcurator.feature.defect.ui.filter

/**
 * Действие, выполняемое при нажатии кнопки «Назад».
 *
 * @property viewModel модель экрана фильтра.
 * @property onBackClicked действие возврата с экрана.
 */
internal class BackButtonEffect(
    private val viewModel: FilterViewModel,
    private val onBackClicked: () -> Unit,
) {
    /**
     * Сообщает модели о нажатии и выполняет возврат.
     */
    suspend operator fun invoke() {
        // The model gets the event before navigation starts. Swapping these two calls would run
        // onBackClicked first.
        viewModel.receiveUiEvent(FilterScreenUiEvent.OnBackButtonClick)
        onBackClicked()
    }
}
