/*
 * Synchronizes defect types and their link tables with the server in a full sync, and otherwise
 * only reports the defect types already stored. In a full sync, invoke passes fetching, mapping,
 * id reuse, insert, update and delete to the shared SyncEntityV2 routine, while its fetch lambda
 * also records each server item's construction element type ids and similar defect type ids.
 * resultToEntity turns each server item into a row, resolving foreign UUIDs through maps of
 * external id to local id. After syncEntity returns, both link tables are cleared and refilled
 * from the recorded lists using local ids. Both branches return external id to local id.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.defectType

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeSimilarRefEntity
import com.selleza.indorcurator.model.enums.DefectVolumeType
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypes
import com.selleza.indorcurator.network.curator.model.download.defecttypes.DefectTypeResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import java.util.UUID
import kotlinx.coroutines.coroutineScope

class SyncDefectTypes(
    private val syncEntity: SyncEntityV2<DefectTypeEntity, DefectTypeResult>,
    val dao: DefectTypeDao,
    private val defectTypeSimilarRefDao: DefectTypeSimilarRefDao,
    private val defectTypeConstructionElementTypeRefDao: DefectTypeConstructionElementTypeRefDao,
    private val api: RestDefectTypes,
    private val parser: DateTimeParser,
) {
    /**
     * Each lookup map goes from a server UUID to a local row id. An optional reference that is
     * null or absent from its map becomes null, but a document id absent from documents throws
     * NotFound. A malformed id string makes UUID.fromString throw IllegalArgumentException.
     */
    private fun resultToEntity(
        result: DefectTypeResult,
        typeGroups: Map<UUID, Int>,
        units: Map<UUID, Int>,
        groupReports: Map<UUID, Int>,
        documents: Map<UUID, Int>,
    ) =
        DefectTypeEntity(
            externalId = UUID.fromString(result.id),
            season = Season.fromNameSrv(result.season),
            code = result.code,
            name = result.name,
            defectTypeGroupId = typeGroups[UUID.fromString(result.groupId)],
            constructionElementGroupReportId = result.reportGroupId?.let { groupReports[UUID.fromString(it)] },
            defectVolumeName = DefectVolumeType.fromName(result.defectVolumeName)?.id,
            defectVolumeMeasurementUnitId = result.defectVolumeMeasurementUnitId?.let {
                // One units map resolves the volume unit and both criterion units; with units
                // holding {U→4}, each field naming U stores 4, and a field naming an unknown unit
                // stores null.
                units[UUID.fromString(it)]
            },
            shortName = result.shortName,
            description = result.description,
            priority = result.priority,
            withdrawalRatio12 = result.withdrawalRatio12,
            withdrawalRatio35 = result.withdrawalRatio35,
            score = result.score,
            commonLiquidationTermValue = result.commonLiquidationTermValue,
            commonLiquidationTermUnit = TimeUnit.fromId(result.commonLiquidationTermUnitId),
            notAllowedForAllCategories = result.notAllowedForAllCategories,
            primaryCriterionUnitId = result.primaryCriterionUnitId?.let {
                units[UUID.fromString(it)]
            },
            secondaryCriterionUnitId = result.secondaryCriterionUnitId?.let {
                units[UUID.fromString(it)]
            },
            updatedTs = parser.parse(result.updateTs),
            normativeDocumentId = documents[UUID.fromString(result.documentId)]
                ?: throw NotFound("Normative Document by DefectType")
        )

    /**
     * constructionElementTypes is read only while rebuilding links in a full sync; the other maps
     * feed resultToEntity.
     */
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        defectTypeGroups: Map<UUID, Int>,
        units: Map<UUID, Int>,
        groupReports: Map<UUID, Int>,
        documents: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
    ): Map<UUID, Int> {
        return if (scenario == SynchronizationScenario.FULL) {
            // Keyed by the server's string id and filled as a side effect of fetching, so it is
            // read only after syncEntity returns.
            val constructionElementTypesResultMap =
                mutableMapOf<String, List<String>>()
            val similar =
                mutableMapOf<String, List<String>>()
            val syncedEntities = syncEntity(
                getDbEntries = { dao.selectAll() },
                fetchServerEntries = {
                    api.getDefectTypes().body()?.onEach { defectType ->
                        defectType.constructionElementTypesIds?.let { types ->
                            constructionElementTypesResultMap.put(
                                defectType.id,
                                types
                            )
                        }
                        // Items whose list is null get no entry; if an id repeats, put keeps the
                        // later item's list.
                        defectType.similarDefectTypesIds?.let { similar.put(defectType.id, it) }
                    } ?: throw RestException.NullBody
                },
                mapServerResult = { resultToEntity(it, defectTypeGroups, units, groupReports, documents) },
                // The server entity keeps the local row id when one exists
                replaceWithLocalId = { net, local -> local?.let { net.copy(id = it.id) } ?: net },
                update = dao::update,
                insert = dao::insert,
                updateSyncInfo = { synchronizationObserver.setCurrentItemStatus(SyncInfoItem.DEFECT_TYPES, it) },
                deleteEntries = { defectTypes ->
                    coroutineScope {
                        // Rows are deleted one at a time, in list order.
                        defectTypes.forEach { defectType -> dao.delete(defectType) }
                    }
                }
            )

            // This must run after syncEntity, because the local row ids only exist once the defect
            // types are inserted. Element types missing from constructionElementTypes are skipped.
            // The links are written anew from the server's lists.
            defectTypeConstructionElementTypeRefDao.deleteAll()
            // Both tables are emptied in full, so a defect type whose server lists are null ends
            // with no links.
            defectTypeSimilarRefDao.deleteAll()
            // Example: item A lists element types [X, Y], syncedEntities gives A→5 and
            // constructionElementTypes holds only X→3, so one row (5, 3) is inserted and Y is
            // dropped.
            constructionElementTypesResultMap.forEach { (defectTypeId, constructionElementTypesGuids) ->
                val defectTypeIdInt =
                    syncedEntities[UUID.fromString(defectTypeId)] ?: return@forEach
                constructionElementTypesGuids.mapNotNull {
                    constructionElementTypes[UUID.fromString(it)]
                }.forEach {
                    defectTypeConstructionElementTypeRefDao.insert(
                        DefectTypeConstructionElementTypeRefEntity(
                            defectTypeId = defectTypeIdInt,
                            constructionElementTypeId = it
                        )
                    )
                }
            }

            similar.forEach { (defectTypeId, similarGuids) ->
                val defectTypeIdInt =
                    syncedEntities[UUID.fromString(defectTypeId)] ?: return@forEach
                // Similar ids resolve through syncedEntities rather than an input map, so only
                // defect types present after this sync can be linked; with A→5, B→7 and a list [B,
                // C] where C is unknown, only (5, 7) is written.
                similarGuids.mapNotNull {
                    syncedEntities[UUID.fromString(it)]
                }.forEach {
                    defectTypeSimilarRefDao.insert(
                        DefectTypeSimilarRefEntity(
                            defectTypeId = defectTypeIdInt,
                            similarId = it
                        )
                    )
                }
            }

            syncedEntities
        } else {
            // No request is made here; the mapping comes from the rows selectSyncOnce returns, and
            // if two rows share an externalId, associate keeps the last.
            dao.selectSyncOnce().associate { it.externalId to it.id }
        }
    }
}
