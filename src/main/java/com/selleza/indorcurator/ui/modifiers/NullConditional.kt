/*
 * Picks one of two modifier builders by whether an argument is null, passing the value to the
 * non-null builder.
 */
package com.selleza.indorcurator.ui.modifiers

import androidx.compose.ui.Modifier

fun <T> Modifier.nullConditional(
    argument: T,
    ifNotNull: Modifier.(T) -> Modifier,
    ifNull: (Modifier.() -> Modifier) = { this },
): Modifier =
    if (argument != null)
        /**
         * Each builder starts from an empty Modifier and is appended with then.
         */
        this then ifNotNull(Modifier, argument)
    else
        this then ifNull(Modifier)
