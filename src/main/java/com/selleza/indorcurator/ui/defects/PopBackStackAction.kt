/*
 * Returns a callback that pops the given controller's back stack through safePopBackStack.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavController
import com.selleza.common.utils.safePopBackStack

fun PopBackStackAction(receiver: NavController): () -> Unit = {
    receiver.safePopBackStack()
}
