/*
 * Suspending queries for maintenance levels, either all of them or those of one normative
 * document.
 */
package com.selleza.indorcurator.common.domain.maintenanceLevel

interface MaintenanceLevelRepository {
    suspend fun getAll(): List<MaintenanceLevel>
    suspend fun getByNormativeDocumentId(normativeDocumentId: Int): List<MaintenanceLevel>
}
