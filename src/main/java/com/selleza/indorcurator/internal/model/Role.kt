/*
 * Enumerates the two roles a user can have: inspector or contractor.
 */
package com.selleza.indorcurator.internal.model

enum class Role {
    INSPECTOR,
    CONTRACTOR
}
