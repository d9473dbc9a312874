/*
 * Sealed one-shot UI effect whose only case, OnBackClick, carries integer ids.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

sealed class ListConstructionElementEffect {
    data class OnBackClick(
        val ids: List<Int>
    ) : ListConstructionElementEffect()
}
