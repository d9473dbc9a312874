/*
 * Wraps NavController navigation with two guards. Pops run only while the current entry is
 * RESUMED, so a pop requested while the current entry is in any other lifecycle state is skipped.
 * Route-based navigation first resolves a route string to a destination id and throws when
 * findDestination returns null. The three navigateToDestWithArgs overloads accept a Bundle, vararg
 * pairs or a map, and the pairs and map forms are converted to a Bundle first.
 */
package com.selleza.common.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

fun NavController.safePopBackStack() {
    // With no current entry the comparison is false and nothing is popped.
    if (this.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        popBackStack()
    }
}


fun NavController.safePopBackStack(destinationId: Int, inclusive: Boolean) {
    if (this.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        // saveState = false discards the saved state of the popped entries.
        popBackStack(destinationId = destinationId, inclusive = inclusive, saveState = false)
    }
}


fun NavController.navigateToDestWithArgs(mask: String, bundle: Bundle?) {
    this.findDestination(mask)?.let {
        this.navigate(it.id, bundle)
    } ?: let {
        // Thrown whenever mask matches no destination; the caller gets a plain Exception.
        throw Exception("Маршрут до экрана $mask не был найден в стеке!")
    }
}

fun NavController.navigateToDestWithArgs(mask: String, vararg pairs: Pair<String, Any?>) {
    this.findDestination(mask)?.let {
        this.navigate(it.id, bundleOf(*pairs))
    } ?: let {
        throw Exception("Маршрут до экрана $mask не был найден в стеке!")
    }
}

fun NavController.navigateToDestWithArgs(mask: String, map: Map<String, Any?>) {
    this.findDestination(mask)?.let {
        this.navigate(it.id, map.toBundle())
    } ?: let {
        throw Exception("Маршрут до экрана $mask не был найден в стеке!")
    }
}
