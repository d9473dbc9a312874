/*
 * Maps a list index to the key produced for the defect at that position.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.ui.model.defect.DomainDefect

class DefectsListKey(private val key: (item: DomainDefect) -> Any, private val items: List<DomainDefect>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
