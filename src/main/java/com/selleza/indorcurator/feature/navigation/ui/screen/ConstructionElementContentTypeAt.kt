/*
 * Applies contentType to the item at an index; an index outside items throws.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal class ConstructionElementContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items : List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
