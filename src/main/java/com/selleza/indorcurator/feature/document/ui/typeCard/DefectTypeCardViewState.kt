/*
 * Three screen states for the defect type card: Loading while the card is fetched, Content holding
 * the card, and Error holding a message.
 */
package com.selleza.indorcurator.feature.document.ui.typeCard

import com.selleza.indorcurator.feature.document.domain.typeCard.model.DefectTypeCard

sealed class DefectTypeCardViewState {
    data class Content(val defectTypeCard: DefectTypeCard) : DefectTypeCardViewState()

    object Loading : DefectTypeCardViewState()

    data class Error(val errorMessage: String) : DefectTypeCardViewState()
}
