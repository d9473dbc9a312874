/*
 * Gives read-only, one-shot suspend access to distance marks by delegating to DistanceMarkDao and
 * returning the database entities without mapping them to domain objects.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity

class DistanceMarkRepository(
    private val distanceMarkDao: DistanceMarkDao
) {

    suspend fun selectByControlledObjectLegacy(controlledObjectId: Int): List<DistanceMarkEntity> =
        distanceMarkDao.selectByControlledObjectLegacy(controlledObjectId)

    suspend fun selectAllOnce(): List<DistanceMarkEntity> = distanceMarkDao.selectAllOnceLegacy()
}
