/*
 * Serves road categories to domain code by reading RoadCategoryEntity rows from the DAO and
 * converting each one with the private extension mapper. getAll maps every row that selectAllOnce
 * returns, and getById passes a missing row through as null.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.roadCategory.RoadCategory
import com.selleza.indorcurator.common.domain.roadCategory.RoadCategoryRepository
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity

internal class RoadCategoryRepositoryImpl(
    private val dao: RoadCategoryDao
) : RoadCategoryRepository {
    override suspend fun getAll(): List<RoadCategory> = dao.selectAllOnce().map { it.dbToDomain() }

    override suspend fun getById(id: Int): RoadCategory? = dao.getById(id)?.dbToDomain()

    /**
     * Inside this extension, id, name and the other bare names refer to the entity's own
     * properties; id becomes dbId and externalId becomes serverId.
     */
    private fun RoadCategoryEntity.dbToDomain(): RoadCategory {
        return RoadCategory(
            dbId = id,
            serverId = externalId,
            name = name,
            description = description,
            priority = priority,
            updateTs = updatedTs,
        )
    }
}
