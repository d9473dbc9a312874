package com.selleza.indorcurator.database.location.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Таблица с локацией
 *
 * @property id
 * @property latitude широта
 * @property longitude долгота
 * @property time timestamp последнего обновления
 */
@Entity(
    tableName = "location"
)
/**
 * Rows are never merged by time or position, so every saved fix with id 0 is kept as its own row.
 */
data class LocationEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val latitude: Double,

    val longitude: Double,

    val time: Long,
)
