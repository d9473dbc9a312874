package com.selleza.indorcurator.feature.navigation.ui.screen

// Default content type: every item gets the same null type
object DefectsListNoContentType : (Any?) -> Any? {
    /**
     * All items share one type, so any row may reuse another's composition.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
