/*
 * A no-op callback: calling it does nothing and returns Unit.
 */
package com.selleza.indorcurator.ui.components.topbar

internal val EmptyTopBarAction3: () -> Unit = {}
