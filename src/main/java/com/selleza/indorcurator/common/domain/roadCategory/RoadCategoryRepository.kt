/*
 * Suspending lookups of road categories, by integer id or all at once.
 */
package com.selleza.indorcurator.common.domain.roadCategory

interface RoadCategoryRepository {
    suspend fun getById(id: Int): RoadCategory?

    suspend fun getAll(): List<RoadCategory>
}
