/*
 * Room database callback that logs and calls populateDb when the database is first created or
 * rebuilt by a destructive migration. populateDb launches its work on a coroutine scope supplied
 * by the owner instead of running it on the callback's thread. populateMeasurementUnits rebuilds
 * the measurement-unit table with a fixed set of rows through MeasurementUnitDao.
 */
package com.selleza.indorcurator.database

import android.util.Log

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The scope is supplied and owned by the caller, and cancelling it cancels any population it has
 * launched.
 */
class RoomMigration(private val scope: CoroutineScope) : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        Log.i(TAG, "onCreate: Populate DB")
        populateDb()
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        Log.i(TAG, "onDestructiveMigration: Populate DB")
        populateDb()
    }

    private fun populateDb() {
        Log.i(TAG, "Populate DB")
        scope.launch {
        }
    }

    /**
     * Clears the table first, so running it again leaves the same four rows instead of duplicates.
     * Ids come from the post-increment counter, giving 1, 2, 3 and 4 in insertion order, and each
     * row has a fixed externalId.
     */
    private suspend fun populateMeasurementUnits(measurementUnitDao: MeasurementUnitDao) {
        measurementUnitDao.deleteAll()
        var entityId = 1
        measurementUnitDao.insert(
            MeasurementUnitEntity(
                id = entityId++,
                externalId = UUID.fromString("3cbf691d-1837-7449-7573-fed2e3076606"),
                shortName = "м",
                fullName1 = "метр"
            )
        )
        measurementUnitDao.insert(
            MeasurementUnitEntity(
                id = entityId++,
                externalId = UUID.fromString("35864279-f8d0-8922-85be-132f93ad1f5e"),
                shortName = "м²",
                fullName1 = "квадратный метр"
            )
        )
        measurementUnitDao.insert(
            MeasurementUnitEntity(
                id = entityId++,
                externalId = UUID.fromString("236ca06d-ff62-7abd-3a2b-5903b9c8d9bd"),
                shortName = "м³",
                fullName1 = "кубический метр"
            )
        )
        measurementUnitDao.insert(
            MeasurementUnitEntity(
                id = entityId++,
                externalId = UUID.fromString("ce600530-32ab-5241-27bf-8be3bdfa27d5"),
                shortName = "%",
                fullName1 = "процент"
            )
        )
    }

    companion object {
        private val TAG = RoomMigration::class.simpleName
    }
}
