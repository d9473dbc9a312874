/*
 * Checks the normative documents catalogue through the app's database, repository, defect-feature
 * and settings modules, with Koin started inside each test by start() rather than in a @Before.
 * One test inserts rows and reads a defect type back through DefectTypeRepositoryImpl to check
 * that each unit id is resolved separately. The other registers DocumentsFeature in a NavHost,
 * navigates to its documents list, clicks a document and waits for that document's group to
 * appear. tearDown reaches the database through GlobalContext, because no field keeps the Koin
 * instance.
 */
package com.selleza.indorcurator.ui.documents

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.selleza.indorcurator.common.di.repositories
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.di.DefectTypeFilterDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.di.settingsModule
import com.selleza.indorcurator.feature.defect.di.featureDefectModule
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.navigation.api.register
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The normative documents catalogue as DocumentsFeature registers it in a navigation graph. */
@RunWith(RobolectricTestRunner::class)
class DocumentsFeatureTest {

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        // GlobalContext.get() needs a running Koin, so every test must call start() before it
        // ends.
        GlobalContext.get().get<RoomDb>().close()
        stopKoin()
    }

    /**
     * Polls for up to 10 s and throws if no node with this text appears in that time.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) {
            // The view models load on Dispatchers.IO and hand the result back through the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }

    private fun start(): Koin {
        val context = ApplicationProvider.getApplicationContext<Context>()
        return startKoin {
            androidContext(context)
            // The test module supplies what these app modules leave to AppModule: the preferences
            // and filter stores, the three repositories and a StatCollector.
            modules(getDatabaseModuleDependencies(), repositories(), featureDefectModule(), settingsModule, module {
                // A store of its own: the app's dataStore delegate keeps an earlier test's search word in this process.
                single<DataStore<Preferences>> { PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("documents") } }
                single(definition = DefectTypeFilterDataStoreDefinition)
                // As di/RepositoriesModule registers them.
                single { NormativeDocumentRepositoryImpl(get()) }
                single { DefectTypeGroupRepositoryImpl(get()) }
                single { DefectTypeRepositoryImpl(get(), get(), get()) }
                // StatCollector gets FirebaseAnalytics from the application context.
                single { StatCollector(FirebaseAnalytics.getInstance(context)) }
            })
        }.koin
    }

    @Test
    fun aDefectTypeCarriesItsOwnSecondaryCriterionUnit() = runBlocking {
        val koin = start()
        // insert returns the new row id as a Long, which is converted to Int for use as a foreign
        // key.
        val documentId = koin.get<NormativeDocumentDao>()
            .insert(NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017")).toInt()
        val groupId = koin.get<DefectTypeGroupDao>()
            .insert(DefectTypeGroupEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "5.2")).toInt()
        // Destructuring follows list order, so squareMetres is the id of "м²" and metres is the id
        // of "м".
        val (squareMetres, metres) = listOf("м²", "м").map {
            koin.get<MeasurementUnitDao>().insert(MeasurementUnitEntity(externalId = UUID.randomUUID(), shortName = it)).toInt()
        }
        val typeId = koin.get<DefectTypeDao>().insert(
            DefectTypeEntity(
                externalId = UUID.randomUUID(), normativeDocumentId = documentId, defectTypeGroupId = groupId, code = "5.2.4",
                name = "Выбоина", primaryCriterionUnitId = squareMetres, secondaryCriterionUnitId = metres,
            )
        ).toInt()
        // getById must find the inserted row, otherwise !! throws.
        val type = koin.get<DefectTypeRepositoryImpl>().getById(typeId)!!
        // Two different units are used for the two criteria, so a secondary unit looked up by the
        // primary's id would show "м²" and fail the second check.
        assertEquals("м²", type.primaryCriterionUnit?.shortName)
        assertEquals("м", type.secondaryCriterionUnit?.shortName)
    }

    @Test
    fun aDocumentInTheListOpensItsDefectTypeGroups() {
        val koin = start()
        runBlocking {
            // The rows are inserted before setContent, so the list's first load already sees them.
            val documentId = koin.get<NormativeDocumentDao>().insert(
                NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ Р 50597-2017", fullName = "Дороги автомобильные и улицы")
            ).toInt()
            koin.get<DefectTypeGroupDao>().insert(
                DefectTypeGroupEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "5.2 Покрытие проезжей части")
            )
        }
        // DocumentsFeature comes from one of the modules started above.
        val feature = koin.get<DocumentsFeature>()
        // navController is assigned during the first composition and is only used after that,
        // inside runOnIdle.
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            // Opened from another screen, as the start menu does.
            NavHost(navController = navController, startDestination = "start") {
                // The empty "start" destination makes the documents list a pushed screen rather
                // than the start destination, as when it is opened from the menu.
                composable("start") {}
                register(feature, navController)
            }
        }
        // runOnIdle runs after the NavHost has composed and set its graph, so navigate can find
        // the route.
        compose.runOnIdle { navController.navigate(feature.routeToScreenNormativeDocuments()) }

        waitForText("ГОСТ Р 50597-2017")
        // Clicking the document must open its defect type groups, which are found by the group's
        // name.
        compose.onNodeWithText("ГОСТ Р 50597-2017").performClick()
        waitForText("Покрытие проезжей части")
    }
}
