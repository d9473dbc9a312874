/*
 * Tests inspection use cases resolved from the database and inspection Koin modules, plus the
 * inspection DataStore, a test WorkManager and a Retrofit client. setUp inserts an inspection type
 * and an inspector that every inspection row refers to. insert() builds rows whose planned and
 * actual dates decide their status. The tests cover grouping by status with the active flag, and
 * the one-hour minimum before FinishInspection succeeds and enqueues uploads. They also cover
 * failures when activating a planned inspection, starting one twice, and finishing an unknown id.
 */
package com.selleza.indorcurator.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.internal.usecase.ActivateInspection
import com.selleza.indorcurator.internal.usecase.FinishInspection
import com.selleza.indorcurator.internal.usecase.GetInspectionsGroupedByStatus
import com.selleza.indorcurator.internal.usecase.StartInspection
import com.selleza.indorcurator.model.enums.Result
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.worker.InspectionWorker
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The inspection list and card jobs through the inspection Koin module and the app's database. */
@RunWith(RobolectricTestRunner::class)
class FeatureInspectionModuleTest {

    private lateinit var koin: Koin
    private lateinit var context: Context
    /**
     * Ids of the rows inserted in setUp; insert() writes them into every inspection.
     */
    private var typeId = 0
    private var inspectorId = 0

    @Before
    fun setUp() = runBlocking {
        context = ApplicationProvider.getApplicationContext()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        koin = startKoin {
            androidContext(context)
            modules(getDatabaseModuleDependencies(), getFeatureInspectionModuleDependencies(), module {
                single(named("DATASTORE_INSPECTION_PROTOBUF"), definition = InspectionPreferencesDataStoreDefinition)
                single { WorkManager.getInstance(context) }
                // Not called by these jobs (only cancelling an inspection reaches the server).
                single<RestInspections> {
                    // Retrofit needs a valid base URL to build the interface, even though no
                    // request is made.
                    Retrofit.Builder().baseUrl("https://localhost/").addConverterFactory(GsonConverterFactory.create())
                        .build().create(RestInspections::class.java)
                }
            })
        }.koin
        typeId = koin.get<InspectionTypeDao>().insert(
            InspectionTypeEntity(externalId = UUID.randomUUID(), name = "Осмотр", code = "1", inspectionKindName = "Плановый")
        ).toInt()
        inspectorId = koin.get<EmployeeDao>().insert(EmployeeEntity(externalId = UUID.randomUUID(), name = "Иванов")).toInt()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Negative hours give past times; for example, hoursFromNow(-24) is one day before the current
     * clock.
     */
    private fun hoursFromNow(hours: Long) = Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(hours))

    /**
     * Dates left out are stored as null, so the choice of dates sets each row's status in the
     * grouping test.
     */
    private suspend fun insert(
        plannedBegin: Date? = null, plannedEnd: Date? = null, begin: Date? = null, end: Date? = null,
    ): Int = koin.get<InspectionDao>().insert(
        InspectionEntity(
            plannedExternalId = UUID.randomUUID(), plannedBeginDate = plannedBegin, plannedEndDate = plannedEnd,
            beginDate = begin, endDate = end, inspectionTypeId = typeId, season = Season.SUMMER, inspectorId = inspectorId,
        )
    ).toInt()

    @Test
    fun inspectionListIsGroupedByStatusAndMarksTheActiveOne() = runBlocking {
        // Its planned window runs from yesterday to tomorrow, so it has already begun.
        val planned = insert(plannedBegin = hoursFromNow(-24), plannedEnd = hoursFromNow(24))
        // Its window starts tomorrow, and the assertions below expect it in none of the three
        // lists.
        insert(plannedBegin = hoursFromNow(24), plannedEnd = hoursFromNow(48))
        // Has a begin date but no end, so it counts as started.
        val started = insert(begin = hoursFromNow(-2))
        // Ended an hour ago, so it counts as finished.
        val finished = insert(begin = hoursFromNow(-5), end = hoursFromNow(-1))
        // Ended 120 hours ago; the finished list must hold only the recent row, so this older one
        // is left out.
        insert(begin = hoursFromNow(-130), end = hoursFromNow(-120))

        // Activation of a started inspection returns true, and that row must then report isActive
        // in the grouped list.
        assertTrue(koin.get<ActivateInspection>()(started))
        // first() takes the flow's first emission, which already reflects the activation.
        val grouped = koin.get<GetInspectionsGroupedByStatus>()().first()

        assertEquals(listOf(planned), grouped.planned.map { it.id })
        assertEquals(listOf(started), grouped.started.map { it.id })
        assertTrue(grouped.started.single().isActive)
        assertEquals("Осмотр", grouped.started.single().name)
        assertEquals(listOf(finished), grouped.finished.map { it.id })
    }

    @Test
    fun anInspectionIsFinishedOnlyAnHourAfterItsStartAndIsThenUploaded() = runBlocking {
        val id = insert(plannedBegin = hoursFromNow(-24), plannedEnd = hoursFromNow(24))
        val start = ZonedDateTime.now()
        // The finish times below are set relative to this start time.
        koin.get<StartInspection>()(id, start)
        val dao = koin.get<InspectionDao>()
        assertNotNull(dao.getByIdLegacy(id)!!.beginDate)

        // 59 minutes is under the one-hour minimum, so the call returns Result.Error and endDate
        // stays null.
        val tooEarly = koin.get<FinishInspection>()(id, start.plusMinutes(59))
        assertEquals("Длительность проверки не может быть менее одного часа", (tooEarly as Result.Error).throwable.message)
        assertNull(dao.getByIdLegacy(id)!!.endDate)
        // A finish 61 minutes before the start gives a negative duration and the same error.
        val beforeStart = koin.get<FinishInspection>()(id, start.minusMinutes(61))
        assertEquals("Длительность проверки не может быть менее одного часа", (beforeStart as Result.Error).throwable.message)
        assertNull(dao.getByIdLegacy(id)!!.endDate)

        // 61 minutes passes the minimum, so finishing returns Success and sets endDate.
        assertEquals(Result.Success(Unit), koin.get<FinishInspection>()(id, start.plusMinutes(61)))
        assertNotNull(dao.getByIdLegacy(id)!!.endDate)
        // Work is looked up by the worker's class name used as a tag; get() blocks on the returned
        // future.
        val uploads = WorkManager.getInstance(context).getWorkInfosByTag(InspectionWorker::class.java.name).get()
        // Exactly two tagged requests exist after one start, two refused finishes and one accepted
        // finish.
        assertEquals(2, uploads.size)
    }

    @Test
    fun plannedOrMissingInspectionsCannotBeActivatedOrStartedTwice() = runBlocking {
        val planned = insert(plannedBegin = hoursFromNow(-24), plannedEnd = hoursFromNow(24))
        // ActivateInspection throws for a planned inspection rather than returning false, so
        // runCatching captures the message.
        val activate = runCatching { koin.get<ActivateInspection>()(planned) }
        assertEquals("Активировать можно только начатую проверку", activate.exceptionOrNull()?.message)

        koin.get<StartInspection>()(planned, ZonedDateTime.now())
        // A second start of the same inspection throws; only the failure is checked, not its
        // message.
        val again = runCatching { koin.get<StartInspection>()(planned, ZonedDateTime.now()) }
        assertTrue(again.isFailure)

        // An id with no row gives Result.Error naming the id instead of an exception.
        val missing = koin.get<FinishInspection>()(999, ZonedDateTime.now())
        assertEquals("Проверка с id:999 не найдена", (missing as Result.Error).throwable.message)
    }
}
