/*
 * Key function that returns null for every item, whatever it is.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object ConstructionElementDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
