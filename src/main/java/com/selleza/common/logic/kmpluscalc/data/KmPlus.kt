package com.selleza.common.logic.kmpluscalc.data

/**
 * A position on a road as a whole kilometre and the metres past it.
 */
data class KmPlus(
    val km: Int,
    val meter: Double,
)
