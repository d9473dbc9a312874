package com.selleza.indorcurator.feature.defect.ui.filter

import java.time.ZonedDateTime

/**
 * Передаёт модели начальную дату обнаружения.
 *
 * @property viewModel модель экрана фильтра.
 */
internal class DetectionDateFromHandler(
    private val viewModel: FilterViewModel,
) : (ZonedDateTime?) -> Unit {

    /**
     * @param date выбранная дата или null, если дата сброшена.
     */
    override fun invoke(date: ZonedDateTime?) {
        // A null date is passed on as is and means the lower bound is cleared. It is not compared
        // with the upper bound here.
        viewModel.receiveUiEvent(
            FilterScreenUiEvent.DetectionDateFromChanged(date),
        )
    }
}
