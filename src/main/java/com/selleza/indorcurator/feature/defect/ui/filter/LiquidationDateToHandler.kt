package com.selleza.indorcurator.feature.defect.ui.filter

import java.time.ZonedDateTime

/**
 * Передаёт модели конечную дату устранения.
 *
 * @property viewModel модель экрана фильтра.
 */
internal class LiquidationDateToHandler(
    private val viewModel: FilterViewModel,
) : (ZonedDateTime?) -> Unit {

    /**
     * @param date выбранная дата или null, если дата сброшена.
     */
    override fun invoke(date: ZonedDateTime?) {
        // A null date is passed on as is and means the upper bound is cleared. It is not compared
        // with the lower bound here.
        viewModel.receiveUiEvent(
            FilterScreenUiEvent.LiquidationToChanged(date),
        )
    }
}
