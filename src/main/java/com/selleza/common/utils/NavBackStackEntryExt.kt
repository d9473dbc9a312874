/*
 * Resolves a Koin-provided ViewModel from the ViewModelStore of the entry's parent navigation
 * graph, so every screen inside one nested graph gets the same instance. When the parent has no
 * route, it falls back to the composition's LocalViewModelStoreOwner. Both paths build default
 * creation extras from the chosen owner and resolve in the current Koin scope.
 */
package com.selleza.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.sharedViewModel(
    navController: NavHostController
): T {
    // A destination with no parent, or whose parent graph has no route, cannot be looked up by
    // route, so the local owner is used instead.
    val parentId = this.destination.parent?.route
    if (parentId == null) {
        val viewModelStoreOwner =
            LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        val defaultExtras: CreationExtras = defaultExtras(viewModelStoreOwner)
        val scope = currentKoinScope()
        val vm = resolveViewModel(
            T::class,
            viewModelStoreOwner.viewModelStore,
            extras = defaultExtras,
            scope = scope
        )
        return vm as T
    }

    // Keying remember on this entry avoids repeating the back stack lookup on each recomposition;
    // getBackStackEntry throws if the parent graph is not on the back stack.
    val parentEntry = remember(this) {
        navController.getBackStackEntry(parentId)
    }
    val defaultExtras: CreationExtras = defaultExtras(parentEntry)
    val scope = currentKoinScope()
    val vm = resolveViewModel(
        T::class,
        parentEntry.viewModelStore,
        extras = defaultExtras,
        scope = scope
    )
    return vm as T
}
