/*
 * Maps a dotted string to a Role by the text after its last dot, ignoring case: x.contractor gives
 * CONTRACTOR, while null or any other suffix gives INSPECTOR.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.model.Role

internal class GetRoleFromBundle {
    operator fun invoke(bundle: String?): Role {
        val clearedRole =
            bundle?.let { r -> r.takeLastWhile { c -> c != '.' } }
                ?.uppercase()

        return when (clearedRole) {
            "INSPECTOR" -> Role.INSPECTOR
            "CONTRACTOR" -> Role.CONTRACTOR
            else -> Role.INSPECTOR
        }
    }
}
