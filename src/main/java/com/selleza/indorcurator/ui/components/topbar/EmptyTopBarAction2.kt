/*
 * A no-op callback whose body is empty, so invoking it has no effect.
 */
package com.selleza.indorcurator.ui.components.topbar

internal val EmptyTopBarAction2: () -> Unit = {}
