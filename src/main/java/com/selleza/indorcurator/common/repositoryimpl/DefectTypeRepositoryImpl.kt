/*
 * Reads defect types from the local database through three DAOs and, for the domain-facing
 * methods, turns joined rows into DefectType objects with their measurement units. The
 * non-override methods and the construction-element and archive queries pass DAO entities straight
 * through, while getById, getSimilarTypes and getAll map each row through dbToDomain. Similar
 * types are resolved in two steps: similarRefDao supplies the links, then dao.getById loads each
 * target. No state is kept beyond the DAOs given at construction.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.defectType.DefectType
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnit
import com.selleza.indorcurator.database.defect_type.DefectTypeDb
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.model.enums.DefectVolumeType
import com.selleza.indorcurator.network.RestException
import kotlinx.coroutines.flow.Flow

class DefectTypeRepositoryImpl(
    private val dao: DefectTypeDao,
    private val refToConstructionElementType: DefectTypeConstructionElementTypeRefDao,
    private val similarRefDao: DefectTypeSimilarRefDao
) : DefectTypeRepository {
    /**
     * Returns the DAO's flow unchanged, so collectors receive entities rather than DefectType
     * objects.
     */
    fun selectAllFlow(): Flow<List<DefectTypeEntity>> = dao.selectAllFlow()

    suspend fun selectAllLegacy(): List<DefectTypeEntity> = dao.selectAll()

    /**
     * A null groupId is passed on to the DAO as is, so its meaning depends on that query.
     */
    suspend fun selectByGroupId(groupId: Int?): List<DefectTypeEntity> =
        dao.selectByGroupId(groupId)

    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int) =
        dao.selectByNormativeDocumentId(normativeDocumentId)

    suspend fun getByIdLegacy(id: Int): DefectTypeEntity? = dao.getByIdLegacy(id)

    /**
     * Returns null when the DAO finds no row, but throws from dbToDomain if the row has no defect
     * type group id.
     */
    override suspend fun getById(id: Int): DefectType? {
        return dao.getById(id)?.let { dbToDomain(it) }
    }

    /**
     * Makes one dao.getById call per link, keeping the order of selectSimilar; links whose target
     * row is missing are dropped by mapNotNull. For example, links to ids 3 and 7 with no row for
     * 7 give a one-element list.
     */
    override suspend fun getSimilarTypes(defectTypeId: Int): List<DefectType> {
        return similarRefDao.selectSimilar(defectTypeId).mapNotNull {
            dao.getById(it.similarId)
        }
            .map { dbToDomain(it) }
    }

    /**
     * A single row with a null group id makes the whole call throw instead of skipping that row.
     */
    override suspend fun getAll(): List<DefectType> {
        return dao.selectAllOnce().map { dbToDomain(it) }
    }

    override suspend fun selectConstructionElementTypeRefs(): List<DefectTypeConstructionElementTypeRefEntity> {
        return refToConstructionElementType.selectAllOnce()
    }

    override suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeEntity> {
        return dao.selectAllNotRelatedWithArchiveDocument()
    }

    override suspend fun getDefectTypeNameById(defectTypeId: Int): String? {
        return dao.getNameById(defectTypeId)
    }

    /**
     * Most values come from the nested defectType entity, while the units and the two id lists
     * come from the joined DefectTypeDb itself. Optional parts stay null when absent, but a
     * missing defectTypeGroupId raises RestException.NullField.
     */
    private fun dbToDomain(defectTypeDb: DefectTypeDb): DefectType {
        return DefectType(
            dbId = defectTypeDb.defectType.id,
            serverId = defectTypeDb.defectType.externalId,
            season = defectTypeDb.defectType.season,
            code = defectTypeDb.defectType.code,
            name = defectTypeDb.defectType.name,
            constructionElementGroupReportId = defectTypeDb.defectType.constructionElementGroupReportId,
            volumeType = defectTypeDb.defectType.defectVolumeName?.let {
                // The stored defectVolumeName string is passed to DefectVolumeType.fromId
                // unchanged.
                DefectVolumeType.fromId(
                    it
                )
            },
            volumeMeasurementUnit = defectTypeDb.defectVolumeMeasurementUnit?.let {
                measurementUnitDbToDomain(
                    it
                )
            },
            shortName = defectTypeDb.defectType.shortName,
            description = defectTypeDb.defectType.description,
            priority = defectTypeDb.defectType.priority,
            withdrawalRatio12 = defectTypeDb.defectType.withdrawalRatio12,
            withdrawalRatio35 = defectTypeDb.defectType.withdrawalRatio35,
            score = defectTypeDb.defectType.score,
            commonLiquidationTermValue = defectTypeDb.defectType.commonLiquidationTermValue,
            commonLiquidationTermUnit = defectTypeDb.defectType.commonLiquidationTermUnit,
            notAllowedForAllCategories = defectTypeDb.defectType.notAllowedForAllCategories,
            primaryCriterionUnit = defectTypeDb.primaryCriterionUnitEntity?.let {
                measurementUnitDbToDomain(
                    it
                )
            },
            secondaryCriterionUnit = defectTypeDb.secondaryCriterionUnitEntity?.let {
                measurementUnitDbToDomain(
                    it
                )
            },
            similarTypeIds = defectTypeDb.similarDefectTypeIds,
            constructionElementTypesIds = defectTypeDb.constructionElementTypeIds,
            defectTypeGroupId = defectTypeDb.defectType.defectTypeGroupId
                ?: throw RestException.NullField("defect_group_id"),
            updateTs = defectTypeDb.defectType.updatedTs
        )
    }

    /**
     * Copies the unit fields one by one and is shared by the volume, primary criterion and
     * secondary criterion units.
     */
    private fun measurementUnitDbToDomain(measurementUnitEntity: MeasurementUnitEntity): MeasurementUnit {
        return MeasurementUnit(
            dbId = measurementUnitEntity.id,
            serverId = measurementUnitEntity.externalId,
            shortName = measurementUnitEntity.shortName,
            fullName1 = measurementUnitEntity.fullName1,
            updateTs = measurementUnitEntity.updatedTs,
        )
    }
}
