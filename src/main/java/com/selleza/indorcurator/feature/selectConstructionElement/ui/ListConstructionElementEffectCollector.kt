/*
 * Builds a FlowCollector that sends each OnBackClick effect's ids to onBackClicked; the when
 * covers every case of the sealed class.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

import kotlinx.coroutines.flow.FlowCollector

internal fun ListConstructionElementEffectCollector(
    onBackClicked: (List<Int>) -> Unit,
) = FlowCollector<ListConstructionElementEffect> { effect ->
    when (effect) {
        is ListConstructionElementEffect.OnBackClick -> onBackClicked(effect.ids)
    }
}
