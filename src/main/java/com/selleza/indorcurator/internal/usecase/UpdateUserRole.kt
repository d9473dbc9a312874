/*
 * Turns a role into a fixed permission set and saves it with a single updatePermissions call on
 * the license repository. INSPECTOR gets every boolean access flag turned on. CONTRACTOR gets
 * every flag turned off. Any other role matches no branch and leaves the stored permissions
 * untouched.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.LicenseInternal
import com.selleza.indorcurator.internal.model.Role
import com.selleza.indorcurator.model.enums.DefectPresence

class UpdateUserRole(
    private val licenseRepository: LicenseInternal
) {
    suspend operator fun invoke(role: Role) {
        when (role) {
            Role.INSPECTOR -> {
                licenseRepository.updatePermissions(
                    role = role,
                    hasFullAccessToUpdateDefectData = true,
                    hasAccessToAddDefects = true,
                    hasAccessToInspections = true,
                    hasAccessToSeeConstructionElementsListOnMap = true,
                    allowedDefectStatesToWorkWith = DefectPresence.entries.filter { it != DefectPresence.REQUIRES_ELIMINATION_VERIFICATION }
                        .map { it.id },
                    hasAccessToGetAllDefects = true,
                    hasAccessToChangeAccuracy = true,
                )
            }

            Role.CONTRACTOR -> {
                licenseRepository.updatePermissions(
                    role = role,
                    hasFullAccessToUpdateDefectData = false,
                    hasAccessToAddDefects = false,
                    hasAccessToInspections = false,
                    hasAccessToSeeConstructionElementsListOnMap = false,
                    allowedDefectStatesToWorkWith = listOf(
                        DefectPresence.REQUIRES_ELIMINATION_VERIFICATION,
                        DefectPresence.PRESENT,
                    ).map { it.id },
                    hasAccessToGetAllDefects = false,
                    hasAccessToChangeAccuracy = false,
                )
            }

            else -> {}
        }
    }
}
