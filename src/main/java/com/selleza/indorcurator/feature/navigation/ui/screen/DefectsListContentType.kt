/*
 * Turns a per-defect content-type function into an index lookup, so items[index] must exist.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.ui.model.defect.DomainDefect

class DefectsListContentType(
    private val contentType: (item: DomainDefect) -> Any?,
    private val items: List<DomainDefect>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
