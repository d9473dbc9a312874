/*
 * Singleton callback whose invoke does nothing; all references share one instance.
 */
package com.selleza.indorcurator.ui.components.list

data object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
