package com.selleza.indorcurator.feature.defect.ui.filter

import com.selleza.indorcurator.model.enums.DefectPresence

/**
 * Передаёт модели выбранный статус дефекта.
 *
 * @property viewModel модель экрана фильтра.
 */
internal class StatusHandler(
    private val viewModel: FilterViewModel,
) : (DefectPresence) -> Unit {

    /**
     * @param status выбранный статус.
     */
    override fun invoke(status: DefectPresence) {
        // Every selection is forwarded, including one equal to the current status. What a repeated
        // selection does is left to the model.
        viewModel.receiveUiEvent(
            FilterScreenUiEvent.SelectStatus(status),
        )
    }
}
