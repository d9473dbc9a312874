/*
 * Runs Robolectric tests of where a defect lies on the road, using a Koin graph made of the
 * database and repository modules plus host bindings declared in setUp. setUp seeds one controlled
 * object whose axis runs straight east, two forward distance marks at km 0 and km 1, one section
 * with a forward direction and one with none, and saves the axis geometry for the object and for
 * every section into GeometryStorage. The km+ tests go through kmPlus, which retries until the
 * mediator can answer. The view-model test runs the main looper with awaitOnMain until the state
 * or the stored draft appears. tearDown stops Koin so the next test can start its own graph.
 */
package com.selleza.indorcurator.feature.defect

import android.content.Context
import android.media.MediaRecorder
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.selleza.common.logic.kmpluscalc.KmPlusCalculatorService
import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.api.InspectionApiRepository
import com.selleza.indorcurator.api.model.ShortInspection
import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase
import com.selleza.indorcurator.common.di.repositories
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DistanceMarkRepository
import com.selleza.indorcurator.common.repositoryimpl.MediaFileProviderImpl
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.di.StoragePathDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.feature.defect.di.ClearCachedFilesUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.CreateDefectDraftUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.CreateTempAudioUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.CreateTempPhotoFromGalleryUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.CreateTempPhotoUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.DeleteTempFileByUriUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.GetGnssResultFromLatLongUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.GetKmPlusFromControlledObjectAndLocationUseCaseFactory
import com.selleza.indorcurator.feature.defect.di.GetTempPhotosUseCaseFactory
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetGnssResultFromLatLongUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetKmPlusFromControlledObjectAndLocationUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempAudiosUseCase
import com.selleza.indorcurator.feature.defect.ui.draft.DefectDraftFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.draft.DefectDraftIntent
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.utils.initGeometryStorage
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.Shadows.shadowOf

/**
 * A defect's place on the road: km+ from a controlled object's axis and a location, the section
 * found near a location, the placement of a chosen section by driving direction, and a draft
 * quick-added from the map at such a place.
 */
@RunWith(RobolectricTestRunner::class)
class DefectPlacementTest {

    /**
     * The container started in setUp; every test resolves its use cases and DAOs from it.
     */
    private lateinit var koin: Koin
    /**
     * External id of the object; its geometry is saved under this id's string, and
     * calcLocationFromKmPlus is queried with the same UUID, so the two must match.
     */
    private val objectServerId = UUID.randomUUID()
    private val forwardSectionServerId = UUID.randomUUID()
    /**
     * Local row id returned by the DAO insert; the use cases take this Int, not the server UUID.
     */
    private var objectId = 0
    private var forwardSectionId = 0
    /**
     * Row id of the section stored with a null driving direction, which the placement test uses
     * for the fallback case.
     */
    private var undirectedSectionId = 0

    @Before
    fun setUp() = runBlocking {
        // startKoin registers a global application, so the stopKoin in tearDown is what lets the
        // next test's setUp start again.
        koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Context>())
            modules(
                getDatabaseModuleDependencies(),
                repositories(),
                module {
                    // Host wiring that the app module provides: the geometry store, the km+ service
                    // and the mediator over them.
                    single { GeometryStorage(StoragePathDefinition(this, it)).initGeometryStorage() }
                    // The km+ service and the repositories below are what the mediator's five
                    // type-resolved get() calls pick up from this graph.
                    single { KmPlusCalculatorService() }
                    single { ControlledSectionRepositoryImpl(get(), get()) }
                    single { DistanceMarkRepository(get()) }
                    // Bound as KmPlusCalc, the interface that the tests and the use cases resolve.
                    single<KmPlusCalc> { KmPlusCalcMediator(get(), get(), get(), get(), get()) }
                    // A factory gives a new use case on each get, while the singles above are
                    // shared by all of them.
                    factory(definition = GetKmPlusFromControlledObjectAndLocationUseCaseFactory)
                    factory(definition = GetGnssResultFromLatLongUseCaseFactory)
                    factory { GetPlacementFromControlledSectionDirectionUseCase(get(), get()) }
                    // Qualified string bindings hold the files and cache directory paths of the
                    // Robolectric application context.
                    single(named("files")) { get<Context>().filesDir.path }
                    single(named("cache")) { get<Context>().cacheDir.path }
                    single<MediaFileProvider> { MediaFileProviderImpl(get()) }
                    factory(definition = CreateDefectDraftUseCaseFactory)
                    factory(definition = GetTempPhotosUseCaseFactory)
                    factory { GetTempAudiosUseCase(get()) }
                    factory(definition = CreateTempAudioUseCaseFactory)
                    factory(definition = CreateTempPhotoFromGalleryUseCaseFactory)
                    factory(definition = CreateTempPhotoUseCaseFactory)
                    factory(definition = DeleteTempFileByUriUseCaseFactory)
                    factory(definition = ClearCachedFilesUseCaseFactory)
                },
            )
        }.koin
        // The seeding order follows the foreign keys: the document, then the level that needs its
        // id, then the category, then the object that needs both. Each insert returns a Long row
        // id, which is narrowed to the Int id fields.
        val documentId = koin.get<NormativeDocumentDao>()
            .insert(NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017")).toInt()
        val levelId = koin.get<MaintenanceLevelDao>()
            .insert(MaintenanceLevelEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "1")).toInt()
        val categoryId = koin.get<RoadCategoryDao>()
            .insert(RoadCategoryEntity(externalId = UUID.randomUUID(), name = "IБ")).toInt()
        objectId = koin.get<ControlledObjectDao>().insert(
            ControlledObjectEntity(
                externalId = objectServerId, name = "Р-255", maintenanceLevelId = levelId, roadCategoryId = categoryId,
                positionStart = 0.0, positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 1, positionFinishM = 277.0,
                updatedTs = Date(0),
            )
        ).toInt()
        // The axis runs east along the 55th parallel; the km 1 post stands 1000 m from its start.
        val axis = "LINESTRING (82.9 55, 82.92 55)"
        // Two forward marks go on the axis latitude. km 0 sits at the axis start (82.9), and km 1
        // at 82.915625: 0.015625° × 64.0 km/° = 1000 m, which matches distance = km * 1000.0.
        listOf(0 to 82.9, 1 to 82.915625).forEach { (km, lon) ->
            koin.get<DistanceMarkDao>().insert(
                DistanceMarkEntity(
                    externalId = UUID.randomUUID(), controlledObjectId = objectId, kmValue = km,
                    drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD, pointWkt = "POINT ($lon 55)",
                    longitude = lon, latitude = 55.0, placement = 1, placementStr = "Справа", distance = km * 1000.0,
                )
            )
        }
        val sections = koin.get<ControlledSectionDao>()
        // The forward section spans km 0+0 to km 1+277, the object's full range. Its shortName is
        // what the placement and the view model later show as the description.
        forwardSectionId = sections.insert(
            ControlledSectionEntity(
                externalId = forwardSectionServerId, controlledObjectId = objectId,
                drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD, roadCategoryId = categoryId,
                shortName = "км 0 – км 1+277", position = PositionOnRoad(0, 0.0, 1, 277.0),
                maintenanceLevelId = levelId, updatedTs = Date(0),
            )
        ).toInt()
        // This section has no shortName and covers 0+500 to 1+0. Its null direction is what the
        // direction fallback test depends on.
        undirectedSectionId = sections.insert(
            ControlledSectionEntity(
                externalId = UUID.randomUUID(), controlledObjectId = objectId, drivingDirection = null,
                roadCategoryId = categoryId, position = PositionOnRoad(0, 500.0, 1, 0.0),
                maintenanceLevelId = levelId, updatedTs = Date(0),
            )
        ).toInt()
        // Geometry is keyed by entity class and external id string. Both sections reuse the
        // object's axis.
        val storage = koin.get<GeometryStorage>()
        storage.saveToBin(ControlledObjectEntity::class, objectServerId.toString(), axis)
        // The sections are read back to get the external ids of both rows just inserted.
        sections.selectAllOnce().forEach {
            storage.saveToBin(ControlledSectionEntity::class, it.externalId.toString(), axis)
        }
    }

    @After
    fun tearDown() {
        // Without this, the next startKoin would find an application already running.
        stopKoin()
    }

    /** The mediator loads the axes in the background when it starts. */
    private suspend fun kmPlus(latitude: Double, longitude: Double) = withTimeout(10_000) {
        // Retries every 20 ms while the call throws, since the axes may not be loaded yet. The
        // surrounding withTimeout cancels at delay after 10 s and fails the test. A null result
        // fails at the !!.
        val getKmPlus = koin.get<GetKmPlusFromControlledObjectAndLocationUseCase>()
        var result = runCatching { getKmPlus(objectId, latitude, longitude) }
        while (result.isFailure) {
            delay(20)
            result = runCatching { getKmPlus(objectId, latitude, longitude) }
        }
        result.getOrThrow()!!
    }

    @Test
    fun kmPlusCountsFromTheDistanceMarkBehindTheLocation() = runBlocking {
        // At 55° N a degree of longitude is 64.0 km and one of latitude 111.3 km: 0.01° east of the
        // start is 640 m along the axis, 0.0009° north is 100.2 m to its left.
        val onFirstKm = kmPlus(55.0009, 82.91)
        // 82.91 − 82.9 = 0.01° × 64.0 km = 640 m from the km 0 mark. 0.0009° × 111.3 km ≈ 100.2 m
        // north, reported as a negative (left) offset.
        assertEquals(0, onFirstKm.km)
        assertEquals(640.0, onFirstKm.meter, 1.0)
        assertEquals(-100.2, onFirstKm.offset, 1.0)

        // Past the km 1 post the metres count from it; south of the axis is to the right.
        val pastPost = kmPlus(54.9995, 82.918)
        // 82.918 − 82.915625 = 0.002375° × 64 000 m = 152 m counted from the km 1 post. 0.0005° ×
        // 111.3 km ≈ 55.7 m south, which gives a positive (right) offset.
        assertEquals(1, pastPost.km)
        assertEquals(152.0, pastPost.meter, 1.0)
        assertEquals(55.7, pastPost.offset, 1.0)

        // And back: the location of km 0 + 640 at 100 m to the left.
        val back = koin.get<KmPlusCalc>().calcLocationFromKmPlus(objectServerId, onFirstKm)!!
        assertEquals(82.91, back.x, 1e-5)
        assertEquals(55.0009, back.y, 1e-5)

        // An object the database does not hold has no km+.
        assertNull(koin.get<GetKmPlusFromControlledObjectAndLocationUseCase>()(objectId + 100, 55.0, 82.91))
    }

    @Test
    fun gnssFixNearAnAxisGivesItsSectionAndKmPlus() = runBlocking {
        // Called only to wait until the axes are loaded; its result is not used.
        kmPlus(55.0, 82.91)
        val getGnss = koin.get<GetGnssResultFromLatLongUseCase>()

        // 82.905 is 0.005° × 64 km = 320 m east of the start, and 0.0005° north is about 56 m off
        // the axis, close enough to match this object.
        val result = getGnss(latitude = 55.0005, longitude = 82.905, accuracy = 4f)!!

        // The object is found from the fix alone, with no id passed in.
        assertEquals(objectId, result.placementUi.controlledObjectId)
        assertEquals(0, result.locationOnRoad.locationKm)
        assertEquals(320.0, result.locationOnRoad.locationMeter!!, 1.0)
        // Far from every axis there is no result.
        assertNull(getGnss(latitude = 55.1, longitude = 82.905, accuracy = 4f))
    }

    /** Runs the main looper until [value] gives something. */
    private fun <T> awaitOnMain(value: () -> T?): T {
        // The deadline is 10 s. check throws IllegalStateException("timed out") once it passes
        // without a value.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Running the queued main-looper tasks is what lets coroutines on Dispatchers.Main
            // make progress under Robolectric.
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first non-null value; otherwise it sleeps 20 ms and polls again.
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun quickAddFromTheMapSavesADraftAtTheKmPlusOfTheTappedPoint() {
        // Waits until km+ can be computed before the view model is built.
        runBlocking { kmPlus(55.0, 82.91) }
        // No inspection is passed, so the inspection lookup is never asked.
        val noInspections = object : InspectionApiRepository {
            // Every member throws, so any call to this repository would fail the test instead of
            // returning data.
            override fun getActiveShortInspectionFlow() = throw UnsupportedOperationException()
            override suspend fun getShortInspection(inspectionId: Int): ShortInspection? = throw UnsupportedOperationException()
            override suspend fun deactivateInspection() = throw UnsupportedOperationException()
        }
        // Constructor arguments are positional and resolved by type. The SavedStateHandle carries
        // the launch arguments, with latitude and longitude as strings.
        val viewModel = DefectDraftFixationViewModel(
            koin.get(), koin.get(), koin.get(), GetShortInspectionByIdUseCase(noInspections), koin.get(), koin.get(),
            koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            SavedStateHandle(
                mapOf(
                    "controlledObjectId" to objectId, "controlledSectionId" to forwardSectionId,
                    "drivingDirectionId" to DrivingDirection.DRIVING_DIRECTION_FORWARD.id,
                    "latitude" to "55.0009", "longitude" to "82.91",
                )
            ),
            MediaRecorder(), ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build(),
        )
        // A Main-dispatcher subscriber collects uiState while the test reads uiState.value. It is
        // cancelled once the draft is found.
        val collecting = CoroutineScope(Dispatchers.Main).launch { viewModel.uiState.collect {} }

        // Waits until both km and userLocation are filled. 55.0009 / 82.91 is the first test's
        // point, so km 0 + 640 is expected.
        val state = awaitOnMain { viewModel.uiState.value.takeIf { it.km != null && it.userLocation != null } }
        assertEquals(0, state.km)
        assertEquals(640.0, state.meter!!, 1.0)
        // The description is the forward section's shortName.
        assertEquals("км 0 – км 1+277", state.userLocation!!.description)

        // The comment must be in the state before CreateDraft, so the test waits for it before
        // sending the next intent.
        viewModel.reduce(DefectDraftIntent.ChangeComment("Выбоина у кромки"))
        awaitOnMain { viewModel.uiState.value.comment }
        viewModel.reduce(DefectDraftIntent.CreateDraft)
        // Reads the repository's first emission on each poll. singleOrNull stays null until
        // exactly one draft exists.
        val draft = awaitOnMain { runBlocking { koin.get<DefectDraftRepository>().selectAllFlow().first() }.singleOrNull() }
        collecting.cancel()

        assertEquals(forwardSectionId, draft.controlledSectionId)
        // No inspection id was passed in the arguments.
        assertNull(draft.inspectionId)
        assertEquals(DrivingDirection.DRIVING_DIRECTION_FORWARD, draft.drivingDirection)
        assertEquals(0, draft.pointBegin.locationKm)
        assertEquals(640.0, draft.pointBegin.locationMeter!!, 1.0)
        assertEquals(55.0009, draft.pointBegin.locationLat!!, 1e-9)
        assertEquals("Выбоина у кромки", draft.comment)
    }

    @Test
    fun chosenSectionKeepsItsOwnDirectionElseTakesTheOneChosenBefore() = runBlocking {
        val getPlacement = koin.get<GetPlacementFromControlledSectionDirectionUseCase>()

        // The section has its own FORWARD direction, so the BACKWARD passed in is ignored.
        val directed = getPlacement(forwardSectionId, DrivingDirection.DRIVING_DIRECTION_BACKWARD)!!
        assertEquals(DrivingDirection.DRIVING_DIRECTION_FORWARD, directed.drivingDirection)
        assertEquals(false, directed.controlledSectionLacksDrivingDirection)
        assertEquals("км 0 – км 1+277", directed.description)

        // With a null section direction, the direction passed in (BACKWARD) is used and the lack
        // is flagged.
        val undirected = getPlacement(undirectedSectionId, DrivingDirection.DRIVING_DIRECTION_BACKWARD)!!
        assertEquals(DrivingDirection.DRIVING_DIRECTION_BACKWARD, undirected.drivingDirection)
        assertEquals(true, undirected.controlledSectionLacksDrivingDirection)
        assertEquals(undirectedSectionId, undirected.controlledSectionId)

        // A section id that is not in the database gives null.
        assertNull(getPlacement(undirectedSectionId + 100, DrivingDirection.DRIVING_DIRECTION_FORWARD))
    }
}
