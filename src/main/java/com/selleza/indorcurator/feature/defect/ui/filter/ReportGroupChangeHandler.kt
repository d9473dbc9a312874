package com.selleza.indorcurator.feature.defect.ui.filter

/**
 * Передаёт модели смену отчётной группы элементов конструкции.
 *
 * @property viewModel модель экрана фильтра.
 */
internal class ReportGroupChangeHandler(
    private val viewModel: FilterViewModel,
) : (Int) -> Unit {

    /**
     * @param reportGroupId идентификатор отчётной группы.
     */
    override fun invoke(reportGroupId: Int) {
        // The identifier goes to the model unchecked. Any range or existence check is left to the
        // model.
        viewModel.receiveUiEvent(
            FilterScreenUiEvent.ConstructionElementGroupReportChanged(reportGroupId),
        )
    }
}
