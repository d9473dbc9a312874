/*
 * Linear interpolation truncated toward zero: lerp(0, 10, 0.55f) gives 5.
 */
package com.selleza.indorcurator.utils

fun lerp(fromValue: Int, toValue: Int, progress:Float):Int{
    return (fromValue + (toValue - fromValue) * progress).toInt()
}
