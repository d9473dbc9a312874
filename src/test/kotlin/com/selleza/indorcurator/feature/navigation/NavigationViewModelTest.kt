/*
 * Starts Koin for each test with the database and navigation modules plus definitions built by
 * hand, and seeds one road with two defects. NavigationViewModel is then driven by pushing
 * locations into a MutableStateFlow, from which the location repository's flow is built. Each test
 * polls the view model's state, or the composed MapScreenContent, until the expected values
 * arrive, because the work runs on coroutines and the main looper. setUp waits until the km+
 * mediator answers before any test sends a location, and tearDown closes the database before
 * stopping Koin.
 */
package com.selleza.indorcurator.feature.navigation

import android.content.Context
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.work.Configuration
import androidx.work.WorkManager
import com.selleza.common.logic.kmpluscalc.KmPlusCalculatorService
import com.selleza.common.services.location.domain.dto.LocationDto
import com.selleza.common.services.location.domain.repository.LocationRepository
import com.selleza.common.services.location.domain.useCase.GetLocationUseCase
import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.api.usecase.GetActiveShortInspectionUseCase
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DirectiveRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DistanceMarkRepository
import com.selleza.indorcurator.common.repositoryimpl.MediaFileProviderImpl
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.entity.DefectEntity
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
import com.selleza.indorcurator.di.DirectivePreferencesDataStoreDefinition
import com.selleza.indorcurator.di.InspectionPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.MapPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.feature.navigation.di.featureNavigationModule
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetTileUrlUseCase
import com.selleza.indorcurator.feature.navigation.ui.map.DistanceMarkOverlay
import com.selleza.indorcurator.feature.navigation.ui.screen.MapScreenContent
import com.selleza.indorcurator.feature.navigation.ui.screen.MapUiEvents
import com.selleza.indorcurator.feature.navigation.ui.screen.MapUiState
import com.selleza.indorcurator.feature.navigation.ui.screen.NavigationViewModel
import com.selleza.indorcurator.impl.InspectionApiImpl
import com.selleza.indorcurator.impl.InspectionInternalImpl
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.LocationType
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.data.rest.curator.api.map.RestMap
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.locationtech.jts.geom.Coordinate
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.util.Date
import java.util.UUID

/**
 * The map's state from the device's location: the road under it, its km+, and the defects near that
 * km+, read from an in-memory database and the geometry store as the app's Koin graph joins them.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationViewModelTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The flow starts null and passes through filterNotNull, so the view model sees no location
     * until fix() sets one.
     */
    private val location = MutableStateFlow<Location?>(null)
    private lateinit var koin: Koin
    /**
     * These UUIDs are random for each test instance. The geometry files and the object and section
     * rows are keyed by them.
     */
    private val objectUuid = UUID.randomUUID()
    private val sectionUuid = UUID.randomUUID()
    /**
     * road() fills these. The database assigns the ids, so tests compare against these fields
     * rather than fixed numbers.
     */
    private var sectionId = 0
    private val defectIds = mutableListOf<Int>()

    @Before
    fun setUp() = runBlocking {
        // WorkManager.initialize throws if WorkManager is already initialised in the process, and
        // runCatching lets later tests in the same run carry on.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        // The Retrofit interfaces made from this builder point at the loopback address, with no
        // converter added.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        koin = startKoin {
            androidContext(context)
            // The get() calls in the inline module's definitions resolve from all three modules,
            // including the database module's DAOs.
            modules(getDatabaseModuleDependencies(), featureNavigationModule(), module {
                single {
                    // The use case's flow ignores interval and useCached. It emits each non-null
                    // location that fix() sets.
                    GetLocationUseCase(object : LocationRepository {
                        override fun getLocationFlow(interval: Long, useCached: Boolean) = location.filterNotNull()
                        // Any attempt to save a location fails the test with the message "not
                        // sent".
                        override suspend fun saveLocation(locationDto: LocationDto) = error("not sent")
                    })
                }
                single { ControlledObjectRepositoryImpl(get()) }
                single { ControlledSectionRepositoryImpl(get(), get()) }
                single { ConstructionElementRepositoryImpl(get(), get(), get()) }
                single { DistanceMarkRepository(get()) }
                // DefectRepositoryImpl is built by hand with positional dependencies. Its file
                // directory is the app's filesDir, and its REST services come from the loopback
                // Retrofit.
                single {
                    DefectRepositoryImpl(
                        context.filesDir.path, get(), get(), get(), get(), MediaFileProviderImpl(context),
                        retrofit.create(RestFile::class.java), retrofit.create(RestDefects::class.java), get(),
                        TransactionProvider(get()), WorkManager.getInstance(context)
                    )
                }
                single {
                    // Geometry files go under filesDir/geometry. The two entity classes registered
                    // here are the ones road() saves axes for.
                    GeometryStorage(context.filesDir.resolve("geometry").path).apply {
                        register(ControlledObjectEntity::class, "Объект контроля", "objects")
                        register(ControlledSectionEntity::class, "Участок контроля", "sections")
                    }
                }
                single { StatCollector(FirebaseAnalytics.getInstance(context)) }
                // This is a factory, not a single, so every get of MAIN_TILE makes a new tile
                // provider.
                factory(named("MAIN_TILE")) { MapTileProviderBasic(context) }
                factory { GetTileUrlUseCase(retrofit.create(RestMap::class.java)) }
                // The first argument is requested by its concrete type,
                // ControlledObjectRepositoryImpl, matching how it is registered above.
                single { KmPlusCalcMediator(get<ControlledObjectRepositoryImpl>(), get(), get(), get(), KmPlusCalculatorService()) }
                // The three data stores are told apart only by their names, and the definitions
                // below ask for them by these names.
                single(named("DATASTORE_MAP_PROTOBUF"), definition = MapPreferencesDataStoreDefinition)
                single(named("DATASTORE_INSPECTION_PROTOBUF"), definition = InspectionPreferencesDataStoreDefinition)
                single(named("DATASTORE_DIRECTIVE_PROTOBUF"), definition = DirectivePreferencesDataStoreDefinition)
                single { GetActiveShortInspectionUseCase(InspectionApiImpl(get(), get(named("DATASTORE_INSPECTION_PROTOBUF")))) }
                single<DirectiveRepository> { DirectiveRepositoryImpl(get(), get(named("DATASTORE_DIRECTIVE_PROTOBUF"))) }
                single { GetActiveDirectiveUseCase(get()) }
                single<InspectionInternalRepository> {
                    InspectionInternalImpl(
                        get(named("DATASTORE_INSPECTION_PROTOBUF")), get(), WorkManager.getInstance(context),
                        retrofit.create(RestInspections::class.java)
                    )
                }
            })
        }.koin
        // Every test starts with the same seeded road.
        road()
    }

    @After
    fun tearDown() {
        // The database is taken from Koin while the graph still exists, then closed before
        // stopKoin drops the graph, so the next test opens its own.
        koin.get<RoomDb>().close()
        stopKoin()
    }

    /** A road 1.28 km long along the parallel 55° N, from 82.90° E to 82.92° E, with defects at 0+600 and 0+1000. */
    private suspend fun road() {
        // WKT orders coordinates as longitude, then latitude. At 55° N, 0.02° of longitude is
        // about 1,280 m, which matches the object's end at 1 + 280.
        val axis = "LINESTRING (82.90 55.0, 82.92 55.0)"
        val storage = koin.get<GeometryStorage>()
        // The object and the section share one axis, each stored under its own UUID.
        storage.saveToBin(ControlledObjectEntity::class, objectUuid.toString(), axis)
        storage.saveToBin(ControlledSectionEntity::class, sectionUuid.toString(), axis)
        // These rows supply the ids that the object, section, defect type and defects below refer
        // to.
        val documentId = koin.get<NormativeDocumentDao>()
            .insert(NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017")).toInt()
        val levelId = koin.get<MaintenanceLevelDao>()
            .insert(MaintenanceLevelEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "1")).toInt()
        val categoryId = koin.get<RoadCategoryDao>().insert(RoadCategoryEntity(externalId = UUID.randomUUID(), name = "IБ")).toInt()
        val objectId = koin.get<ControlledObjectDao>().insert(
            ControlledObjectEntity(
                externalId = objectUuid, name = "Р-255", maintenanceLevelId = levelId, roadCategoryId = categoryId,
                positionStart = 0.0, positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 1, positionFinishM = 280.0,
                updatedTs = Date(0),
            )
        ).toInt()
        sectionId = koin.get<ControlledSectionDao>().insert(
            ControlledSectionEntity(
                externalId = sectionUuid, controlledObjectId = objectId, drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
                roadCategoryId = categoryId, position = PositionOnRoad(0, 0.0, 1, 280.0), maintenanceLevelId = levelId, updatedTs = Date(0),
            )
        ).toInt()
        val typeId = koin.get<DefectTypeDao>().insert(
            DefectTypeEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, code = "5.2.4", name = "Выбоина")
        ).toInt()
        val inspectorId = koin.get<EmployeeDao>().insert(EmployeeEntity(externalId = UUID.randomUUID(), name = "Иванов")).toInt()
        // Each pair is a distance along the road in metres and the longitude at that point. At 55°
        // N, 0.0094° east is about 600 m and 0.0157° is about 1,005 m.
        listOf(600.0 to 82.9094, 1000.0 to 82.9157).forEach { (meter, lon) ->
            val begin = LocationOnRoad(LocationType.KM_PLUS, locationKm = 0, locationMeter = meter, locationLat = 55.0, locationLon = lon)
            val defectId = koin.get<DefectDao>().insert(
                DefectEntity(
                    externalId = UUID.randomUUID(), controlledSectionId = sectionId, drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
                    defectTypeId = typeId, geometryType = GeometryType.POINT, pointBegin = begin,
                )
            ).toInt()
            // The detail repeats the start point, marks the defect present and sets liquidation
            // one day ahead, which is 86,400,000 ms.
            koin.get<DefectDetailDao>().insert(
                DefectDetailEntity(
                    externalId = UUID.randomUUID(), defectId = defectId, updateDate = Date(), inspectorId = inspectorId,
                    pointBegin = begin, liquidationDate = Date(System.currentTimeMillis() + 86_400_000), defectPresence = DefectPresence.PRESENT,
                )
            )
            defectIds += defectId
        }
        // The mediator loads the object axes on its own when it is built; a fix is sent only after that.
        val mediator = koin.get<KmPlusCalcMediator>()
        // JTS Coordinate takes x as longitude and y as latitude. The loop retries every 20 ms
        // until the call stops throwing.
        while (runCatching { mediator.calcKmPlusFromLocation(objectUuid, Coordinate(82.91, 55.0)) }.isFailure) Thread.sleep(20)
    }

    private fun fix(lat: Double, lon: Double) {
        // Setting the value sends this location through the repository's filterNotNull flow to the
        // view model.
        location.value = Location("gps").apply { latitude = lat; longitude = lon }
    }

    /**
     * Runs up to 250 rounds: run the main looper's pending work, check the state, then sleep 20
     * ms. That comes to about 5 s of sleep in all.
     */
    private fun NavigationViewModel.awaitState(until: (MapUiState) -> Boolean): MapUiState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Reads _uiState directly and returns the first state that passes the until check.
            _uiState.value.takeIf(until)?.let { return it }
            Thread.sleep(20)
        }
        // The last state seen goes into the message, to show how far the view model got.
        error("state never came: ${_uiState.value}")
    }

    @Test
    fun aFixOnTheRoadGivesItsKmPlusAndTheDefectsWithin60Metres() {
        val viewModel = koin.get<NavigationViewModel>()
        // The location is 0.0001° north of the axis, about 11.1 m off it. It is 0.01° east of the
        // start, about 639.9 m along the road on WGS84.
        fix(55.0001, 82.91)

        // allDefectsGeoPoints holds both of the road's defects, not only the near ones, so
        // reaching 2 shows the defects have loaded.
        val state = viewModel.awaitState { it.controlledSection != null && it.allDefectsGeoPoints.size == 2 }
        assertEquals(sectionId, state.controlledSection!!.id)
        assertEquals(objectUuid, state.controlledObject!!.externalId)
        assertEquals(0, state.currentKm)
        assertEquals(639.9, state.currentM!!, 0.5)
        assertEquals(11.1, Math.abs(state.currentOffset!!), 0.5)
        // The defect at 0+600 is about 40 m behind the location and the one at 0+1000 is over 360
        // m ahead, so only the first counts as near.
        assertEquals(listOf(defectIds[0]), state.nearbyDefects.map { it.entity.id })
        // Here 639.9 m appears as "639": the metre value is cut off, not rounded.
        assertEquals(mapOf(state.controlledSection to "0 + 639"), state.nearbyRoadsPositions)
        // The section's points are the axis's two vertices.
        assertEquals(2, state.controlledSectionPoints.size)
        // The string runs from 0 + 0 to the section's end at 1 + 280.
        assertEquals("0 + 0 — 1 + 280", state.controlledSectionString)
    }

    @Test
    fun aFixAwayFromEveryRoadClearsTheRoadAndItsObjects() {
        val viewModel = koin.get<NavigationViewModel>()
        fix(55.0001, 82.91)
        // The first location puts the view model on the road before the second takes it off.
        viewModel.awaitState { it.controlledSection != null }

        // A point 0.01° north is about 1.1 km off the axis.
        fix(55.01, 82.91)
        val state = viewModel.awaitState { it.controlledSection == null }
        assertNull(state.currentKm)
        assertEquals(emptyList<Any>(), state.nearbyDefects)
        assertEquals(emptyMap<Any, Any>(), state.nearbyRoadsPositions)
    }

    @Test
    fun aPickedRoadWhoseSectionIsGoneSinceTheAxesLoadedIsDropped() {
        val viewModel = koin.get<NavigationViewModel>()
        fix(55.0001, 82.91)
        // The user picks the road among those near.
        viewModel.receiveUiEvent(MapUiEvents.ControlledSectionChanged(viewModel.awaitState { it.controlledSection != null }.controlledSection!!))

        // A synchronisation deletes the section; the map keeps the axes it loaded.
        runBlocking { koin.get<ControlledSectionDao>().deleteById(sectionId) }
        // This is a new location on the same axis. With the section row gone, the state must drop
        // the section and its km.
        fix(55.0001, 82.912)
        val state = viewModel.awaitState { it.controlledSection == null }
        assertNull(state.currentKm)
    }

    @Test
    fun theMapScreenListsTheDefectsNearTheFix() {
        // Adds a kilometre post for km 1 at the far defect's longitude, which the overlay check at
        // the end counts.
        runBlocking {
            val objectId = koin.get<ControlledSectionDao>().getControlledObjectId(sectionId)!!
            koin.get<DistanceMarkDao>().insert(
                DistanceMarkEntity(
                    externalId = UUID.randomUUID(), controlledObjectId = objectId, kmValue = 1,
                    drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD, pointWkt = "POINT (82.9157 55.0)",
                    longitude = 82.9157, latitude = 55.0, placement = 0, placementStr = "", distance = 0.0,
                )
            )
        }
        fix(55.0001, 82.91)
        compose.setContent {
            // Every callback parameter gets a lambda that does nothing, since the test only reads
            // what the screen shows.
            MapScreenContent({}, { _, _, _, _, _, _, _, _ -> }, { _, _, _, _, _, _, _, _, _ -> }, {}, {}, {}, { _, _, _, _, _, _, _ -> })
        }
        // Waits up to 10 s for the near defect's km+ to appear in the list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("0 + 600").fetchSemanticsNodes().isNotEmpty() }
        // The road block sits on the screen's bottom edge, not below it.
        compose.onNodeWithText("0 + 640").assertIsDisplayed()
        // A single "Выбоина" means only the near defect is listed, even though both defects have
        // this type.
        compose.waitUntil(1_000) { compose.onAllNodesWithText("Выбоина").fetchSemanticsNodes().size == 1 }
        // The far defect's km+ does not appear on screen.
        assertEquals(0, compose.onAllNodesWithText("0 + 1000").fetchSemanticsNodes().size)
        // The road's kilometre post stands on the map.
        val map = (compose as AndroidComposeTestRule<*, *>).activity.window.decorView.mapView()!!
        // Waits up to 5 s for exactly one DistanceMarkOverlay holding the one post.
        compose.waitUntil(5_000) { map.overlayManager.filterIsInstance<DistanceMarkOverlay>().single().items.size == 1 }
    }

    /**
     * Searches the view tree depth first and returns the first MapView found, or null if there is
     * none.
     */
    private fun View.mapView(): MapView? = this as? MapView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.mapView() }
}
