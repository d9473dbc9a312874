/*
 * User actions a directive card sends; the only one toggles activation.
 */
package com.selleza.indorcurator.feature.directive.ui.card

sealed class DirectiveCardEvent {
    data object ChangeActivation : DirectiveCardEvent()
}
