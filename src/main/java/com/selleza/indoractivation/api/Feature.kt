package com.selleza.indoractivation.api

/**
 * A feature is allowed when the licence bundle names every privilege of at least one of its
 * privilege groups.
 */
interface Feature {
    val privileges: List<List<Enum<*>>>
}
