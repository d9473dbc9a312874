/*
 * Exercises the Room database built by getDatabaseModuleDependencies through its DAOs. road()
 * inserts the reference rows that a controlled section needs. One test round-trips a defect with a
 * detail and a file. The other reads a controlled object with its distance marks and sections.
 * Koin is started per test, and the database is closed before Koin stops.
 */
package com.selleza.indorcurator.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.LocationType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

/** The database as the app's Koin module builds it (RoomDb.databaseBuilder), used through its DAOs. */
@RunWith(RobolectricTestRunner::class)
class RoomDbTest {

    /**
     * Assigned in setUp for each test and used by road() and both tests.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Context>())
            modules(getDatabaseModuleDependencies())
        }.koin
    }

    @After
    fun tearDown() {
        // Closed before stopKoin, while this Koin instance can still return the database; the next
        // test's Koin start builds its own.
        koin.get<RoomDb>().close()
        stopKoin()
    }

    /**
     * Row ids the tests refer to: sectionId is the backward section, and documentId is reused by
     * the defect type.
     */
    private class Road(val objectId: Int, val sectionId: Int, val documentId: Int)

    /**
     * Inserts rows in the order their references need them: document, then the maintenance level
     * pointing at it, then the category, then the object referencing both, then two sections. Each
     * insert's Long row id is narrowed with toInt.
     */
    private suspend fun road(): Road {
        val documentId = koin.get<NormativeDocumentDao>()
            .insert(NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017")).toInt()
        val levelId = koin.get<MaintenanceLevelDao>()
            .insert(MaintenanceLevelEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "1")).toInt()
        val categoryId = koin.get<RoadCategoryDao>()
            .insert(RoadCategoryEntity(externalId = UUID.randomUUID(), name = "IБ")).toInt()
        val objectId = koin.get<ControlledObjectDao>().insert(
            ControlledObjectEntity(
                externalId = UUID.randomUUID(), name = "Р-255", maintenanceLevelId = levelId, roadCategoryId = categoryId,
                positionStart = 0.0, positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 12, positionFinishM = 300.0,
                updatedTs = Date(0),
            )
        ).toInt()
        val sections = koin.get<ControlledSectionDao>()
        /**
         * Overwritten on each pass, so it ends as the id of the BACKWARD section, the last one
         * inserted.
         */
        var sectionId = 0
        listOf(DrivingDirection.DRIVING_DIRECTION_FORWARD, DrivingDirection.DRIVING_DIRECTION_BACKWARD).forEach {
            sectionId = sections.insert(
                ControlledSectionEntity(
                    externalId = UUID.randomUUID(), controlledObjectId = objectId, drivingDirection = it,
                    roadCategoryId = categoryId, position = PositionOnRoad(0, 0.0, 12, 300.0),
                    maintenanceLevelId = levelId, updatedTs = Date(0),
                )
            ).toInt()
        }
        return Road(objectId, sectionId, documentId)
    }

    @Test
    fun defectWithDetailAndFileRoundTripsThroughTheDaos() = runBlocking {
        val road = road()
        // The defect type points at the same normative document as the maintenance level.
        val typeId = koin.get<DefectTypeDao>().insert(
            DefectTypeEntity(externalId = UUID.randomUUID(), normativeDocumentId = road.documentId, code = "5.2.4", name = "Выбоина")
        ).toInt()
        val inspectorId = koin.get<EmployeeDao>().insert(EmployeeEntity(externalId = UUID.randomUUID(), name = "Иванов")).toInt()
        // begin and end use different LocationType values, so both the km-plus fields and the GPS
        // fields of the embedded LocationOnRoad are written and compared.
        val begin = LocationOnRoad(LocationType.KM_PLUS, locationKm = 3, locationMeter = 250.5)
        val end = LocationOnRoad(LocationType.GPS_LAT_LON, locationLat = 55.1, locationLon = 83.2, locationAccuracy = 4.0)
        // id keeps its default here; the inserted id is added with copy before each comparison.
        val defect = DefectEntity(
            externalId = UUID.randomUUID(), controlledSectionId = road.sectionId,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_BACKWARD, defectTypeId = typeId,
            geometryType = GeometryType.LINEAR, pointBegin = begin, pointEnd = end,
        )
        val defectId = koin.get<DefectDao>().insert(defect).toInt()
        val detail = DefectDetailEntity(
            externalId = UUID.randomUUID(), defectId = defectId, updateDate = Date(1_700_000_000_000),
            inspectorId = inspectorId, pointBegin = begin, defectValue = 0.8, liquidationDate = Date(1_700_600_000_000),
            comments = "на полосе", defectPresence = DefectPresence.PRESENT,
        )
        val detailId = koin.get<DefectDetailDao>().insert(detail).toInt()
        val file = DefectFileEntity(defectId = defectId, ext = "jpg", uri = "file:///photo.jpg", createdTs = Date(1_700_000_001_000))
        val fileId = koin.get<DefectFileDao>().insert(file).toInt()

        // The !! fails the test with a NullPointerException if getById finds no row.
        val read = koin.get<DefectDao>().getById(defectId)!!
        // Data-class equality means every field written is read back unchanged, including both
        // embedded locations, the enums and the dates.
        assertEquals(defect.copy(id = defectId), read.defect)
        assertEquals(listOf(detail.copy(id = detailId)), read.history)
        assertEquals(listOf(file.copy(id = fileId)), koin.get<DefectFileDao>().selectAllByDefectId(defectId))
        // single() requires selectForSyncBack to return exactly one entry, the only defect in this
        // database, and that entry must carry its file.
        val syncBack = koin.get<DefectDao>().selectForSyncBack()!!.single()
        assertEquals(listOf(file.copy(id = fileId)), syncBack.files)
        // Compares the identity hash that Room stores in room_master_table with a fixed value, so
        // any change to the database schema fails this assertion. moveToFirst positions the cursor
        // on the row before getString(0), and use closes the cursor.
        assertEquals(
            "72bc104befd0aab2a5146f3ce80192d8",
            koin.get<RoomDb>().openHelper.readableDatabase.query("SELECT identity_hash FROM room_master_table")
                .use { it.moveToFirst(); it.getString(0) },
        )
    }

    @Test
    fun controlledObjectIsReadWithItsDistanceMarksAndSections() = runBlocking {
        val road = road()
        val marks = koin.get<DistanceMarkDao>()
        // Marks are inserted as km 2, then km 1, and compared as a set, so the read order does not
        // matter.
        listOf(2, 1).forEach {
            marks.insert(
                DistanceMarkEntity(
                    externalId = UUID.randomUUID(), controlledObjectId = road.objectId, kmValue = it,
                    drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD, pointWkt = "POINT (83 55)",
                    longitude = 83.0, latitude = 55.0, placement = 1, placementStr = "справа", distance = 5.0,
                )
            )
        }

        // Returns the object entity together with its related distance marks.
        val transfer = koin.get<ControlledObjectDao>().getById(road.objectId)
        assertEquals("Р-255", transfer.controlledObjectEntity.name)
        assertEquals(setOf(1, 2), transfer.distanceMarks.map { it.kmValue }.toSet())
        val sections = koin.get<ControlledSectionDao>()
        // Both sections inserted by road() belong to this object.
        assertEquals(2, sections.selectByControlledObjectId(road.objectId).size)
        // Excluding FORWARD leaves only the backward section, whose id road() returned.
        assertEquals(
            listOf(road.sectionId),
            sections.selectByControlledObjectIdExceptGivenDrivingDirection(road.objectId, DrivingDirection.DRIVING_DIRECTION_FORWARD)
                .map { it.id },
        )
    }
}
