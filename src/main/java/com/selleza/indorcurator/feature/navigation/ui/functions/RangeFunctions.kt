/*
 * These helpers treat a double range as an interval whose ends may be given in either order.
 */
package com.selleza.indorcurator.feature.navigation.ui.functions

val ClosedFloatingPointRange<Double>.min: Double get() = minOf(start, endInclusive)

val ClosedFloatingPointRange<Double>.max: Double get() = maxOf(start, endInclusive)

val ClosedFloatingPointRange<Double>.size: Double get() = max - min

fun ClosedFloatingPointRange<Double>.intersect(other: ClosedFloatingPointRange<Double>): ClosedFloatingPointRange<Double>? {
    // Touching ranges count as overlapping, so 1.0..3.0 and 3.0..5.0 give 3.0..3.0.
    return if (this.min <= other.max && other.min <= this.max) {
        // The result always runs upward, so 5.0..1.0 with 2.0..8.0 gives 2.0..5.0.
        maxOf(this.min, other.min)..minOf(this.max, other.max)
    } else {
        null
    }
}
