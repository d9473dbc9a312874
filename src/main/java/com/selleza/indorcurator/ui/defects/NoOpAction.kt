/*
 * Returns a callback that does nothing, for places needing one.
 */
package com.selleza.indorcurator.ui.defects

fun NoOpAction(): () -> Unit = {}
