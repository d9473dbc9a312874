/*
 * Tests the defect list with a real in-memory setup and no backend. setUp starts Koin with the
 * database module, both repository modules, featureDefectModule and a test module supplying
 * datastores, an inspection repository, file providers, unused Retrofit APIs, WorkManager and
 * StatCollector, then resets the shared filter store. seed inserts the reference rows a defect
 * needs, in foreign-key order, plus two defects with details. The tests work at three levels: the
 * list view model's sort state polled through awaitState, the filter use cases against the
 * DataStore, and the composed screens hosted from DefectFeature's graph. tearDown closes the
 * RoomDb before stopping Koin, so each test gets a new database and Koin.
 */
package com.selleza.indorcurator.feature.defect

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.datastore.core.DataStore
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.di.repositories
import com.selleza.indorcurator.common.repositoryimpl.MediaFileProviderImpl
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.RoomDb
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
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftEntity
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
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
import com.selleza.indorcurator.di.DefectListFilterPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.DirectivePreferencesDataStoreDefinition
import com.selleza.indorcurator.di.InspectionPreferencesDataStoreDefinition
import com.selleza.indorcurator.impl.InspectionInternalImpl
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.ClearFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSavedFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.ui.filter.FilterViewModel
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.feature.defect.di.featureDefectModule
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetFilteredAndSortedDefectListUseCase
import com.selleza.indorcurator.feature.defect.ui.list.DefectsState
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.google.firebase.analytics.FirebaseAnalytics
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectScreenEvent
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectViewModel
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectsUiState
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.LocationType
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID

/** The defect list through featureDefectModule(), the app's repositories and its database. */
@RunWith(RobolectricTestRunner::class)
class DefectListTest {

    /**
     * No activity type is given; the UI tests call setContent themselves, and the view model and
     * use case tests never compose.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Assigned in setUp before any test body runs; tearDown also reads it.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // The Robolectric application context, used both for Koin and for the context-bound
        // definitions in the test module.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Must run before the WorkManager definition below is first resolved, because getInstance
        // needs an initialised instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The network APIs are only handed to the repository; the list never calls them.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        // Started fresh per test; tearDown's stopKoin lets the next setUp start it again.
        koin = startKoin {
            androidContext(context)
            // The repositories in the order appModule() loads them.
            modules(getDatabaseModuleDependencies(), com.selleza.indorcurator.di.repositories, repositories(), featureDefectModule(), module {
                // filterStore() resolves the filter store by the same name, so the store reset
                // below and the one the use cases read match.
                single(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), definition = DefectListFilterPreferencesDataStoreDefinition)
                single(named("DATASTORE_DIRECTIVE_PROTOBUF"), definition = DirectivePreferencesDataStoreDefinition)
                // The drafts list and the defect type choice read inspections.
                single(named("DATASTORE_INSPECTION_PROTOBUF"), definition = InspectionPreferencesDataStoreDefinition)
                // Built by hand from the inspection store, two dependencies resolved with get(),
                // and a RestInspections created from the unused Retrofit.
                single<InspectionInternalRepository> {
                    InspectionInternalImpl(get(named("DATASTORE_INSPECTION_PROTOBUF")), get(), get(), retrofit.create(RestInspections::class.java))
                }
                // A String bound under the name "files" to the app's files directory path.
                single<String>(named("files")) { context.filesDir.path }
                single<MediaFileProvider> { MediaFileProviderImpl(context) }
                single { retrofit.create(RestFile::class.java) }
                single { retrofit.create(RestDefects::class.java) }
                // Resolved lazily, so it runs after the test WorkManager has been initialised.
                single { WorkManager.getInstance(context) }
                // Created from the Firebase Analytics instance for this context.
                single { StatCollector(FirebaseAnalytics.getInstance(context)) }
            })
        }.koin
        // The app's filter store is one instance per process, so it keeps what an earlier test saved.
        runBlocking { filterStore().updateData { DefectListFilter.Preferences.getDefaultInstance() } }
    }

    /**
     * Resolved on each call from the current Koin, so it always returns this test's definition.
     */
    private fun filterStore() = koin.get<DataStore<DefectListFilter.Preferences>>(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"))

    @After
    fun tearDown() {
        // The database is closed first, since koin.get fails once Koin is stopped.
        koin.get<RoomDb>().close()
        stopKoin()
    }

    /** Two defects on one road: "5.2.4" at km 7 (present), "5.1.1" at km 3 (eliminated), detected at the given times. */
    private fun seed() = runBlocking {
        // Each insert returns a Long row id, converted to Int and used as a foreign key by the
        // next insert, so the inserts must stay in this order.
        val documentId = koin.get<NormativeDocumentDao>()
            .insert(NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017")).toInt()
        val levelId = koin.get<MaintenanceLevelDao>()
            .insert(MaintenanceLevelEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "1")).toInt()
        val categoryId = koin.get<RoadCategoryDao>().insert(RoadCategoryEntity(externalId = UUID.randomUUID(), name = "IБ")).toInt()
        val objectId = koin.get<ControlledObjectDao>().insert(
            ControlledObjectEntity(
                externalId = UUID.randomUUID(), name = "Р-255", maintenanceLevelId = levelId, roadCategoryId = categoryId,
                positionStart = 0.0, positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 12, positionFinishM = 300.0,
                updatedTs = Date(0),
            )
        ).toInt()
        val sectionId = koin.get<ControlledSectionDao>().insert(
            ControlledSectionEntity(
                externalId = UUID.randomUUID(), controlledObjectId = objectId,
                drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD, roadCategoryId = categoryId,
                position = PositionOnRoad(0, 0.0, 12, 300.0), maintenanceLevelId = levelId, updatedTs = Date(0),
            )
        ).toInt()
        val groupId = koin.get<DefectTypeGroupDao>()
            .insert(DefectTypeGroupEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "Покрытие")).toInt()
        val inspectorId = koin.get<EmployeeDao>().insert(EmployeeEntity(externalId = UUID.randomUUID(), name = "Иванов")).toInt()
        // The detection date is km × 1_000_000_000 ms: the km 7 defect gets 7_000_000_000 and the
        // km 3 defect 3_000_000_000, which the date filter test depends on.
        listOf(Triple("5.2.4", 7, DefectPresence.PRESENT), Triple("5.1.1", 3, DefectPresence.ELIMINATED)).forEach { (code, km, presence) ->
            val typeId = koin.get<DefectTypeDao>().insert(
                DefectTypeEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, code = code, name = "Тип $code", defectTypeGroupId = groupId)
            ).toInt()
            // One point is shared by the defect and its detail row: km 7 or km 3 plus 100 m, kind
            // KM_PLUS.
            val point = LocationOnRoad(LocationType.KM_PLUS, locationKm = km, locationMeter = 100.0)
            val defectId = koin.get<DefectDao>().insert(
                DefectEntity(
                    externalId = UUID.randomUUID(), detectionDate = Date(km * 1_000_000_000L), controlledSectionId = sectionId,
                    drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD, defectTypeId = typeId,
                    geometryType = GeometryType.POINT, pointBegin = point,
                )
            ).toInt()
            // Only the detail row carries the presence; filtering by ELIMINATED later keeps just
            // the km 3 defect, so the list reads status from here.
            koin.get<DefectDetailDao>().insert(
                DefectDetailEntity(
                    externalId = UUID.randomUUID(), defectId = defectId, updateDate = Date(1_700_000_000_000),
                    inspectorId = inspectorId, pointBegin = point, liquidationDate = Date(1_700_600_000_000),
                    defectPresence = presence,
                )
            )
        }
    }

    /** Collects the view model's state on the main looper until it matches. */
    private fun ListDefectViewModel.awaitState(until: (ListDefectsUiState) -> Boolean): ListDefectsUiState {
        // A collector on the main dispatcher stays active for the whole wait; idling the main
        // looper lets it and the view model's work run.
        val job = CoroutineScope(Dispatchers.Main).launch { uiState.collect {} }
        try {
            // At most 3000 polls 10 ms apart, about 30 s before the wait gives up.
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (until(uiState.value)) return uiState.value
                Thread.sleep(10)
            }
            // fail throws AssertionError, naming the last state; the throw after it only satisfies
            // the return type and is not reached.
            fail("state not reached: ${uiState.value}")
            throw IllegalStateException()
        } finally {
            // Cancelled in finally, so the collector stops both on a match and on failure.
            job.cancel()
        }
    }

    /**
     * Yields null unless the list is in the SuccessReal state, so an assertion against it also
     * fails for a loading or empty state.
     */
    private fun ListDefectsUiState.codes() = (defects as? DefectsState.SuccessReal)?.defects?.map { it.typeCode }

    /**
     * Covers the view model alone: sort by km+, reverse on a second tap, then switch to date while
     * keeping the direction.
     */
    @Test
    fun listIsSortedByKmPlusAndASecondTapInvertsTheDirection() {
        seed()
        // The view model takes a SavedStateHandle as a Koin parameter; an empty one starts it with
        // no saved arguments.
        val viewModel = koin.get<ListDefectViewModel> { parametersOf(SavedStateHandle()) }
        // Waits for the first loaded list, so the sort events apply to data already present.
        viewModel.awaitState { it.defects is DefectsState.SuccessReal }

        // The first km+ sort orders ascending: km 3 ("5.1.1") before km 7 ("5.2.4").
        viewModel.receive(ListDefectScreenEvent.SortByKmPlus)
        val ascending = viewModel.awaitState { it.sortBy == DefectListFilter.SortBy.KMPLUS && it.defects is DefectsState.SuccessReal }
        assertEquals(listOf("5.1.1", "5.2.4"), ascending.codes())
        assertEquals(DefectListFilter.SortingDirection.ASCENDING, ascending.sortDirection)

        // The same event again flips only the direction; the wait keys on DESCENDING.
        viewModel.receive(ListDefectScreenEvent.SortByKmPlus)
        val descending = viewModel.awaitState { it.sortDirection == DefectListFilter.SortingDirection.DESCENDING }
        assertEquals(listOf("5.2.4", "5.1.1"), descending.codes())

        // The date sort keeps the descending direction: the newest (km 7) first.
        viewModel.receive(ListDefectScreenEvent.SortByDetectionDate)
        // Detection dates 7_000_000_000 and 3_000_000_000 in descending order put "5.2.4" first.
        val newestFirst = viewModel.awaitState { it.sortBy == DefectListFilter.SortBy.DETECTION_DATE }
        assertEquals(listOf("5.2.4", "5.1.1"), newestFirst.codes())
    }

    /**
     * Covers the list use case against the stored filter, without the view model.
     */
    @Test
    fun savedFilterKeepsOnlyDefectsWithTheStatusAndDetectionDates() = runBlocking {
        seed()
        val store = filterStore()
        // Invoking the use case gives a flow; first() takes its current list after each store
        // update.
        val list = koin.get<GetFilteredAndSortedDefectListUseCase>()

        // ELIMINATED matches only the km 3 defect.
        store.updateData { it.toBuilder().setDefectStatusId(DefectPresence.ELIMINATED.id).build() }
        assertEquals(listOf("5.1.1"), list().first().map { it.typeCode })

        // Detected from km 5's time on: only the defect at km 7, and it is not eliminated.
        store.updateData { it.toBuilder().setDetectionDateFromTs(5_000_000_000L).build() }
        // Both filters together: the km 3 defect fails the date (3e9 < 5e9), and the km 7 defect
        // is PRESENT, so nothing remains.
        assertEquals(emptyList<String>(), list().first().map { it.typeCode })
        // A status id of 0 lifts the status filter, leaving only the date, which keeps the km 7
        // defect.
        store.updateData { it.toBuilder().setDefectStatusId(0).build() }
        assertEquals(listOf("5.2.4"), list().first().map { it.typeCode })

        // A start date of 0 admits both; date sort descending gives 7e9 then 3e9, that is "5.2.4",
        // "5.1.1".
        store.updateData {
            it.toBuilder().setDetectionDateFromTs(0).setSortBy(DefectListFilter.SortBy.DETECTION_DATE)
                .setSortingDirection(DefectListFilter.SortingDirection.DESCENDING).build()
        }
        assertEquals(listOf("5.2.4", "5.1.1"), list().first().map { it.typeCode })
    }

    @Test
    fun filterSettingsAreSavedReadBackAndCleared() = runBlocking {
        // Midnight in the system zone; the read-back below must give an equal ZonedDateTime, zone
        // included.
        val from = ZonedDateTime.of(2024, 5, 1, 0, 0, 0, 0, ZoneId.systemDefault())
        // Saves a screen state with drafts shown, a start date, ELIMINATED status and the query
        // "5.2"; the end date is left unset.
        koin.get<UpdateFilterSettingsUseCase>()(
            FilterViewModel.FilterScreenState(showDraft = true, detectionDateFrom = from, selectedStatus = DefectPresence.ELIMINATED, query = "5.2")
        )

        // Read back through the separate get use case, so both ends of the stored conversion are
        // covered.
        val saved = koin.get<GetSavedFilterSettingsUseCase>()().first()
        assertEquals(true, saved.showDraft)
        assertEquals(from, saved.detectionDateFrom)
        // The unset end date comes back as null, not as a default date.
        assertEquals(null, saved.detectionDateTo)
        assertEquals(DefectPresence.ELIMINATED, saved.selectedStatus)
        assertEquals("5.2", saved.query)

        // Clearing resets status and start date; both read back as null.
        koin.get<ClearFilterSettingsUseCase>()()
        val cleared = koin.get<GetSavedFilterSettingsUseCase>()().first()
        assertEquals(null, cleared.selectedStatus)
        assertEquals(null, cleared.detectionDateFrom)
    }

    /** Seeds the two defects and shows DefectFeature's graph from its start route, the list, with both in it. */
    private fun showSeededList() {
        // Seeds before composing, so the list's first load already holds both defects.
        seed()
        compose.setContent {
            val navController = rememberNavController()
            // Resolved inside the composition from the Koin started in setUp.
            val feature = koin.get<DefectFeature>()
            NavHost(navController, startDestination = feature.route()) { feature.registerGraph(this, navController) }
        }
        // The list shows each type as "Тип" plus its code; both must appear before the test goes
        // on.
        waitForTexts("Тип 5.2.4", "Тип 5.1.1")
    }

    /** Waits until the screen shows these texts and not the hidden one. */
    private fun waitForTexts(vararg shown: String, hidden: String? = null) = compose.waitUntil(30_000) {
        // True only when every shown text has a node and, if given, the hidden text has none;
        // waitUntil polls this for up to 30 s.
        shown.all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } &&
            (hidden == null || compose.onAllNodesWithText(hidden).fetchSemanticsNodes().isEmpty())
    }

    /**
     * Always scrolls before clicking; onNodeWithText needs exactly one match.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun defectFeatureRegistersTheListThatShowsTheSeededDefects() {
        // Hosts the graph from its start route with both seeded defects shown.
        showSeededList()
        compose.onNodeWithText("Тип 5.1.1").assertIsDisplayed()
        // The screen title shows that the start route is the list.
        compose.onNodeWithText("Дефекты").assertIsDisplayed()
    }

    @Test
    fun theFilterNarrowsTheListByStatusClearingRestoresItTheSortMenuOrdersItAndTheDraftsToggleShowsDrafts() {
        // Covers filter, clear, sort menu and drafts toggle on the composed list.
        showSeededList()
        compose.onNodeWithContentDescription("Фильтр").performClick()
        // The status choice opens from "Статус"; ELIMINATED is picked by its Russian label.
        click("Статус")
        click(DefectPresence.ELIMINATED.nameRu)
        click("ПРИМЕНИТЬ")
        // Only the eliminated km 3 defect should remain.
        waitForTexts("Тип 5.1.1", hidden = "Тип 5.2.4")

        compose.onNodeWithContentDescription("Фильтр").performClick()
        // Clearing the filter brings both defects back.
        click("ОЧИСТИТЬ")
        waitForTexts("Тип 5.2.4", "Тип 5.1.1")

        compose.onNodeWithContentDescription("Сортировка").performClick()
        click("Км+")
        // A smaller top coordinate means higher on screen, so after the first km+ tap km 3 sits
        // above km 7.
        compose.waitUntil(10_000) { top("Тип 5.1.1") < top("Тип 5.2.4") }
        compose.onNodeWithContentDescription("Сортировка").performClick()
        click("Км+")
        // The second km+ tap reverses the order.
        compose.waitUntil(10_000) { top("Тип 5.2.4") < top("Тип 5.1.1") }

        // With the drafts toggle on, a saved draft shows as a draft row instead of the defects.
        runBlocking { koin.get<DefectDraftDao>().insert(DefectDraftEntity(inspectionId = null, pointBegin = LocationOnRoad(locationKm = 5))) }
        // The toggle swaps defect rows for draft rows; the inserted draft has no inspection and
        // shows as "Вне проверки".
        compose.onNodeWithContentDescription("Показать черновики").performClick()
        waitForTexts("Вне проверки", hidden = "Тип 5.2.4")
    }

    /**
     * Top edge of the node's bounds in root coordinates; onNodeWithText needs exactly one match.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /**
     * Covers the defect type choice: search by code prefix, pick one type, then apply it as a
     * filter.
     */
    @Test
    fun theDefectTypeChoiceSearchesTheTypesAndTheChosenTypeNarrowsTheList() {
        // Starts from the list with both seeded defects.
        showSeededList()
        compose.onNodeWithContentDescription("Фильтр").performClick()
        click("Тип дефекта")
        // The type choice lists both seeded codes before the search.
        waitForTexts("5.2.4", "5.1.1")
        // The search opens from the top bar's only unlabelled button.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasContentDescription("Назад"))
            .performClick()
        // The search screen has a single text field; "5.2" should leave only the 5.2.4 type.
        compose.onNode(hasSetTextAction()).performTextInput("5.2")
        waitForTexts("5.2.4", hidden = "5.1.1")
        click("Тип 5.2.4")
        // After the pick, the filter screen shows the chosen type's code and name together.
        waitForTexts("5.2.4 Тип 5.2.4")
        click("ПРИМЕНИТЬ")
        // Applying the type keeps only the defect of that type in the list.
        waitForTexts("Тип 5.2.4", hidden = "Тип 5.1.1")
    }
}
