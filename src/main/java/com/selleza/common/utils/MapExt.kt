/*
 * Converts a string-keyed map into a Bundle by spreading its entries as pairs into bundleOf.
 */
package com.selleza.common.utils

import android.os.Bundle
import androidx.core.os.bundleOf

fun Map<String, Any?>.toBundle(): Bundle {
    return bundleOf(*this.toList().toTypedArray())
}
