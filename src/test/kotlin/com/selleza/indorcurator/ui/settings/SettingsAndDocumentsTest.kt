package com.selleza.indorcurator.ui.settings

import android.app.Application
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import com.selleza.indorcurator.AppSettingsPreferences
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
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.ui.documents.list.ListNormativeDocumentViewModel
import com.selleza.indorcurator.ui.settings.accuracy.AccuracyViewModel
import java.util.UUID
import kotlinx.coroutines.flow.first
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
            modules(getDatabaseModuleDependencies(), settingsModule, module {
                single(named("DATASTORE_APP_SETTINGS_PROTOBUF"), definition = AppSettingsPreferencesDataStoreDefinition)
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
        koin.get<AccuracyViewModel>().changeAccuracy(7)
        val stored = koin.get<DataStore<AppSettingsPreferences>>(named("DATASTORE_APP_SETTINGS_PROTOBUF"))
        waitFor { runBlocking { stored.data.first() }.accuracy == 7 }
        val next = koin.get<AccuracyViewModel>()
        waitFor { next.uiState.value.accuracy == 7 }
    }

    @Test
    fun theDocumentsListShowsAllDocumentsAndWithASearchWordOnlyThoseWhoseDefectTypesMatchItsStem() {
        val db = koin.get<RoomDb>()
        fun doc(name: String) = NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = name)
        val gost = runBlocking { db.normativeDocumentsDao().insert(doc("ГОСТ Р 50597-2017")).toInt() }
        val odm = runBlocking { db.normativeDocumentsDao().insert(doc("ОДМ 218.4.039")).toInt() }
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
        waitFor { vm.normativeDocuments != null }
        assertEquals(listOf(gost, odm), vm.normativeDocuments!!.map { it.id }.sorted())
        assertEquals(false, vm.isFilterOn)

        runBlocking { koin.get<DefectTypeFilter>().searchDefectTypes(newSearchWord = "трещина") }
        vm.loadFilteredList()
        waitFor { vm.normativeDocuments!!.size == 1 }
        assertEquals(gost, vm.normativeDocuments!!.single().id)
        assertEquals(true, vm.isFilterOn)
    }
}
