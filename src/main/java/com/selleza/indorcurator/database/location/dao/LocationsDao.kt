/*
 * Saves location fixes to the Room location table through one suspend insert.
 */
package com.selleza.indorcurator.database.location.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.selleza.indorcurator.database.location.entity.LocationEntity

/**
 * REPLACE overwrites a row with the same id, while an entity left at id 0 gets a new key from Room
 * and adds a row.
 */
@Dao
interface LocationsDao {
    /**
     * Сохраняет локацию в БД
     *
     * @param locationEntity [LocationEntity] объект
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveLocation(locationEntity: LocationEntity)
}
