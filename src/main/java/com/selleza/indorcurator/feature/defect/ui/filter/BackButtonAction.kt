package com.selleza.indorcurator.feature.defect.ui.filter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Обработчик нажатия кнопки «Назад» на экране фильтра.
 *
 * @property coroutineScope область, в которой запускается обработка.
 * @property viewModel модель экрана фильтра.
 * @property onBackClicked действие возврата с экрана.
 */
internal class BackButtonAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: FilterViewModel,
    private val onBackClicked: () -> Unit,
) : () -> Unit {

    /**
     * Запускает обработку нажатия в [coroutineScope].
     */
    override fun invoke() {
        // The effect's invoke is suspend, so a coroutine is launched here. The call returns at
        // once, and if the scope is already cancelled, neither the event nor navigation happens.
        coroutineScope.launch {
            // A fresh effect is built for every press. Repeated presses are not merged, so each
            // one sends the event and navigates again.
            BackButtonEffect(
                viewModel = viewModel,
                onBackClicked = onBackClicked,
            )()
        }
    }
}
