/*
 * Inspection card user actions, all data-free singletons, covering back navigation and the
 * inspection's activate, deactivate, start, finish and cancel steps.
 */
package com.selleza.indorcurator.screens.card

sealed class InspectionCardEvent {
    object BackClicked : InspectionCardEvent()
    object ActivateInspection : InspectionCardEvent()
    object DeactivateInspection : InspectionCardEvent()
    object StartInspection : InspectionCardEvent()
    object FinishInspection : InspectionCardEvent()
    object CancelInspection : InspectionCardEvent()
}
