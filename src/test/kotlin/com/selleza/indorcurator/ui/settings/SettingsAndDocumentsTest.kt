/*
 * Tests the GPS accuracy setting, the normative documents list with its defect-type search, and
 * the defect type card, each through view models resolved from a Koin graph started in setUp. The
 * graph uses the app's database, repository and settings modules, the app-settings proto DataStore
 * and the app's own preferences dataStore. Rows are inserted directly through the DAOs. Because
 * the view models work asynchronously, every check goes through waitFor, which idles the main
 * looper until the condition holds or 5 s pass. tearDown closes the database before stopping Koin.
 */
package com.selleza.indorcurator.ui.settings

import android.app.Application
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import com.selleza.indorcurator.AppSettingsPreferences
import androidx.lifecycle.SavedStateHandle
import com.selleza.indorcurator.common.di.repositories
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.dataStore
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.di.AppSettingsPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.DefectTypeFilterDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.di.settingsModule
import com.selleza.indorcurator.feature.document.domain.typeCard.usecase.GetDefectTypeCard
import com.selleza.indorcurator.feature.document.ui.typeCard.DefectTypeCardViewModel
import com.selleza.indorcurator.feature.document.ui.typeCard.DefectTypeCardViewState
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.ui.documents.list.ListNormativeDocumentViewModel
import com.selleza.indorcurator.ui.settings.accuracy.AccuracyViewModel
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

/**
 * The GPS accuracy setting and the normative documents list, through the app's settingsModule,
 * its database module and its DataStores.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndDocumentsTest {

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(getDatabaseModuleDependencies(), repositories(), settingsModule, module {
                single(named("DATASTORE_APP_SETTINGS_PROTOBUF"), definition = AppSettingsPreferencesDataStoreDefinition)
                // This is the app's own dataStore extension on the context, not a fresh file as
                // the other tests create.
                single<DataStore<Preferences>> { androidContext().dataStore }
                single(definition = DefectTypeFilterDataStoreDefinition)
                // As di/RepositoriesModule registers them.
                single { NormativeDocumentRepositoryImpl(get()) }
                single { DefectTypeGroupRepositoryImpl(get()) }
                single { DefectTypeRepositoryImpl(get(), get(), get()) }
            })
        }.koin
    }

    @After
    fun tearDown() {
        koin.get<RoomDb>().close()
        stopKoin()
    }

    /**
     * The condition is checked first, so a condition that is already true returns without idling.
     * Otherwise the loop idles the main looper and sleeps 10 ms per round, and check throws
     * IllegalStateException("timed out") once 5 s have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theChosenAccuracyIsStoredAndShownByTheNextScreen() {
        // changeAccuracy writes asynchronously, so the test polls the stored proto until its
        // accuracy is 7.
        koin.get<AccuracyViewModel>().changeAccuracy(7)
        val stored = koin.get<DataStore<AppSettingsPreferences>>(named("DATASTORE_APP_SETTINGS_PROTOBUF"))
        waitFor { runBlocking { stored.data.first() }.accuracy == 7 }
        // A second lookup, read as the next screen's view model, must reach 7 in its uiState from
        // what was stored.
        val next = koin.get<AccuracyViewModel>()
        waitFor { next.uiState.value.accuracy == 7 }
    }

    @Test
    fun theDocumentsListShowsAllDocumentsAndWithASearchWordOnlyThoseWhoseDefectTypesMatchItsStem() {
        val db = koin.get<RoomDb>()
        fun doc(name: String) = NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = name)
        val gost = runBlocking { db.normativeDocumentsDao().insert(doc("ГОСТ Р 50597-2017")).toInt() }
        val odm = runBlocking { db.normativeDocumentsDao().insert(doc("ОДМ 218.4.039")).toInt() }
        // The ГОСТ document gets the type "Трещины покрытия" and the ОДМ document gets "Выбоина",
        // each in its own group named "Покрытие".
        for ((document, type) in listOf(gost to "Трещины покрытия", odm to "Выбоина")) runBlocking {
            val group = db.defectTypeGroupDao().insert(
                DefectTypeGroupEntity(externalId = UUID.randomUUID(), normativeDocumentId = document, name = "Покрытие")
            ).toInt()
            db.defectTypesDao().insert(
                DefectTypeEntity(
                    externalId = UUID.randomUUID(), normativeDocumentId = document, defectTypeGroupId = group,
                    code = "1", name = type,
                )
            )
        }

        val vm = koin.get<ListNormativeDocumentViewModel>()
        // normativeDocuments stays null until the first load finishes.
        waitFor { vm.normativeDocuments != null }
        // Sorting makes the list order irrelevant. The comparison then depends on gost's id being
        // lower than odm's, since gost was inserted first.
        assertEquals(listOf(gost, odm), vm.normativeDocuments!!.map { it.id }.sorted())
        assertEquals(false, vm.isFilterOn)

        // "трещина" is not a substring of "Трещины покрытия" (the endings differ), so the document
        // is only kept if the match works by stem, as the test name says. loadFilteredList then
        // reloads the list using the stored word.
        runBlocking { koin.get<DefectTypeFilter>().searchDefectTypes(newSearchWord = "трещина") }
        vm.loadFilteredList()
        // Waits until the list narrows to one document, which must be the ГОСТ document, with the
        // filter flag set.
        waitFor { vm.normativeDocuments!!.size == 1 }
        assertEquals(gost, vm.normativeDocuments!!.single().id)
        assertEquals(true, vm.isFilterOn)
    }

    @Test
    fun theDefectTypeCardShowsTheTypeWithItsGroupAndDocumentAndAnUnknownTypeIsAnError() {
        val db = koin.get<RoomDb>()
        val typeId = runBlocking {
            val document = db.normativeDocumentsDao().insert(
                NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017")
            ).toInt()
            val group = db.defectTypeGroupDao().insert(
                DefectTypeGroupEntity(externalId = UUID.randomUUID(), normativeDocumentId = document, name = "Покрытие")
            ).toInt()
            db.defectTypesDao().insert(
                DefectTypeEntity(
                    externalId = UUID.randomUUID(), normativeDocumentId = document, defectTypeGroupId = group,
                    code = "5.2.4", name = "Выбоина",
                )
            ).toInt()
        }

        // The type id reaches the view model through a SavedStateHandle under the "defectTypeId"
        // key, passed as a Koin parameter.
        val vm = koin.get<DefectTypeCardViewModel> { parametersOf(SavedStateHandle(mapOf("defectTypeId" to typeId))) }
        waitFor { vm.state.value is DefectTypeCardViewState.Content }
        val card = (vm.state.value as DefectTypeCardViewState.Content).defectTypeCard
        assertEquals(typeId, card.defectTypeId)
        // The code and the name are separate fields of the card, joined here only for the
        // comparison.
        assertEquals("5.2.4 Выбоина", "${card.code} ${card.name}")
        assertEquals("Покрытие", card.defectTypeGroupName)
        assertEquals("ГОСТ Р 50597-2017", card.normativeDocumentName)

        // Only one defect type was inserted, so typeId + 1 has no row and the use case must throw.
        // runCatching turns that throw into a failure result.
        assertTrue(runCatching { runBlocking { koin.get<GetDefectTypeCard>().invoke(typeId + 1) } }.isFailure)
    }
}
