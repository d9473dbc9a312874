package com.selleza.indorcurator.feature.defect.ui.filter

/**
 * Передаёт модели изменённый текстовый запрос фильтра.
 *
 * @property viewModel модель экрана фильтра.
 */
internal class QueryHandler(
    private val viewModel: FilterViewModel,
) : (String) -> Unit {

    /**
     * @param query текст запроса.
     */
    override fun invoke(query: String) {
        // Every edit is forwarded untrimmed and without debouncing, including an empty string.
        viewModel.receiveUiEvent(
            FilterScreenUiEvent.ChangeFilterQuery(query),
        )
    }
}
