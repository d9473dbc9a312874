/*
 * Synchronizes liquidation terms and returns a map from each term's external UUID to its local
 * integer id. In the FULL scenario it hands SyncEntityV2 a set of lambdas: one reads local rows,
 * one fetches and converts server results, one carries over local ids, and others write, report
 * status and delete. Every other scenario only reads that mapping from the DAO. The defect type
 * and road category maps passed in translate server references into local ids, so they must
 * already hold every id a term refers to.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.liquidationTerm

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao
import com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestLiquidationTerms
import com.selleza.indorcurator.network.curator.model.download.defecttypes.LiquidationTermResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncLiquidationTerms(
    private val syncEntity: SyncEntityV2<LiquidationTermEntity, LiquidationTermResult>,
    private val dao: LiquidationTermDao,
    private val api: RestLiquidationTerms,
    private val parser: DateTimeParser
) {

    /**
     * Builds a local row whose id is 0 until replaceWithLocalId swaps in an existing row's key. A
     * defect type or road category id missing from its map throws NotFound, and a malformed id
     * string makes UUID.fromString throw.
     */
    private fun resultToEntity(
        liquidationTermResult: LiquidationTermResult,
        defectTypes: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>
    ) = LiquidationTermEntity(
        0,
        UUID.fromString(liquidationTermResult.id),
        defectTypes[UUID.fromString(liquidationTermResult.defectTypeId)]
            ?: throw NotFound("DefectType by LiquidationTerm"),
        roadCategories[UUID.fromString(liquidationTermResult.roadCategoryId)]
            ?: throw NotFound("RoadCategory by LiquidationTerm"),
        liquidationTermResult.value,
        parser.parse(liquidationTermResult.updateTs)
    )

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        defectTypes: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>
    ): Map<UUID, Int> {
        return if (scenario != SynchronizationScenario.FULL) {
            // Outside a full sync only the external-to-local id mapping is read from the database
            dao.selectSyncOnce().associate { it.externalId to it.id }
        } else {
            syncEntity(
                getDbEntries = { dao.selectAllOnce() },
                fetchServerEntries = {
                    api.getLiquidationTerms().body() ?: throw RestException.NullBody
                },
                mapServerResult = {
                    resultToEntity(
                        liquidationTermResult = it,
                        defectTypes = defectTypes,
                        roadCategories = roadCategories
                    )
                },
                replaceWithLocalId = { serverUnit: LiquidationTermEntity, localUnit: LiquidationTermEntity? ->
                    if (localUnit != null) {
                        // Reusing the matched local key lets the server version overwrite that row
                        // instead of adding a second one.
                        serverUnit.copy(id = localUnit.id)
                    } else {
                        // No local match, so the entity keeps id 0.
                        serverUnit
                    }
                },
                update = { dao.update(it) },
                insert = { dao.insert(it) },
                updateSyncInfo = { synchronizationObserver.setCurrentItemStatus(SyncInfoItem.LIQUIDATION_TERM, it) },
                deleteEntries = { liquidationTerms ->
                    coroutineScope {
                        // Deletions run one at a time, and coroutineScope returns only after the
                        // loop has finished.
                        liquidationTerms.forEach {
                            dao.delete(it)
                        }
                    }
                }
            )
        }
    }
}
