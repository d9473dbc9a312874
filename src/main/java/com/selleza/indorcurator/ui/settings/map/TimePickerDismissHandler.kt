/*
 * Wraps a dismiss callback as a function object that forwards each call unchanged.
 */
package com.selleza.indorcurator.ui.settings.map

class TimePickerDismissHandler(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
    }
}
