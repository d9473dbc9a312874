/*
 * Pairs a UUID with a distance; an unset distance defaults to Double.MAX_VALUE.
 */
package com.selleza.common.logic.kmpluscalc.data

import java.util.UUID

data class AxisDistance(val uuid: UUID, val distance: Double = Double.MAX_VALUE)
