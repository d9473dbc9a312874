/*
 * One-shot inspection card effects: show a snackbar message or navigate back.
 */
package com.selleza.indorcurator.screens.card

sealed class InspectionCardEffect {
    data class ShowSnackbar(val message: String) : InspectionCardEffect()
    object NavigateBack : InspectionCardEffect()
}
