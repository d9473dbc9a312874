package com.selleza.indorcurator.database

/**
 * Table and column names shared by entities and the queries written against them.
 */
object DatabaseConstants {
    object ControlledObjectDao {
        const val TABLE_NAME = "controlled_object"
        const val ID = "id"
        const val EXTERNAL_ID = "external_id"
        const val NAME = "name"
        const val SEPARATED_DRIVING_DIRECTIONS = "is_separated_driving_directions"
        const val PRIORITY = "priority"
        const val MAINTENANCE_LEVEL = "maintenance_level_id"
        const val ROAD_CATEGORY_ID = "road_category_id"
        const val POSITION_START = "position_start"
        const val POSITION_START_KM = "position_start_km"
        const val POSITION_START_M = "position_start_m"
        const val POSITION_FINISH_KM = "position_finish_km"
        const val POSITION_FINISH_M = "position_finish_m"
        const val UPDATED_TS = "updatedTs"
    }
}
