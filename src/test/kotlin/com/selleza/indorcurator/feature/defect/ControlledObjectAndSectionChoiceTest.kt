/*
 * Drives the controlled-object list of DefectFeature in the filter scenario and checks that
 * choosing a section writes its id into the defect-list filter DataStore. Koin gets the database
 * and defect feature modules plus local repositories, a StatCollector, and an
 * InspectionInternalRepository proxy that throws on any call. The test resets the filter store and
 * inserts a normative document, a maintenance level, a road category, one object and three
 * sections. It then navigates from an empty start route to the object list. koin is a field
 * because tearDown needs it to close the Room database before Koin stops.
 */
package com.selleza.indorcurator.feature.defect

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.di.DefectListFilterPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.feature.defect.di.featureDefectModule
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.navigation.api.register
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.selleza.indorcurator.ui.defects.DefectFeatureScenario
import java.lang.reflect.Proxy
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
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
import android.os.Looper

/** Choosing a controlled object, then a section of one driving direction, as DefectFeature registers them. */
@RunWith(RobolectricTestRunner::class)
class ControlledObjectAndSectionChoiceTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Assigned in the test body; tearDown reads it, so it must be set before anything can fail.
     */
    private lateinit var koin: Koin

    @After
    fun tearDown() {
        // The database is fetched from Koin and closed first; once stopKoin runs there is no graph
        // left to get RoomDb from.
        koin.get<RoomDb>().close()
        stopKoin()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theForwardDirectionOfADividedObjectListsOnlyItsSectionsAndTheChosenOneIsSavedInTheFilter() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        koin = startKoin {
            androidContext(context)
            modules(getDatabaseModuleDependencies(), featureDefectModule(), module {
                single(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), definition = DefectListFilterPreferencesDataStoreDefinition)
                single { ControlledObjectRepositoryImpl(get()) }
                single { ControlledSectionRepositoryImpl(get(), get()) }
                single { StatCollector(FirebaseAnalytics.getInstance(context)) }
                // Read only when the list is opened for an inspection.
                single {
                    // A JDK dynamic proxy implements the interface with one handler for every
                    // method. Any call throws with the method's name, so the test also proves the
                    // list never reads inspections in this scenario.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InspectionInternalRepository::class.java)) { _, method, _ ->
                        error("the object list does not call ${method.name}")
                    } as InspectionInternalRepository
                }
            })
        }.koin
        // Same qualifier as the single above, so this is the one instance the screen writes the
        // chosen section to.
        val store = koin.get<DataStore<DefectListFilter.Preferences>>(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"))
        val chosenId = runBlocking {
            // Reset to defaults first, so the final check can only pass on a value written during
            // this test.
            store.updateData { DefectListFilter.Preferences.getDefaultInstance() }
            // Rows go in dependency order: the level refers to the document, and the object and
            // sections refer to the level and the category.
            val documentId = koin.get<NormativeDocumentDao>()
                .insert(NormativeDocumentEntity(externalId = UUID.randomUUID(), shortName = "ГОСТ")).toInt()
            val levelId = koin.get<MaintenanceLevelDao>()
                .insert(MaintenanceLevelEntity(externalId = UUID.randomUUID(), normativeDocumentId = documentId, name = "1")).toInt()
            val categoryId = koin.get<RoadCategoryDao>().insert(RoadCategoryEntity(externalId = UUID.randomUUID(), name = "IБ")).toInt()
            // The object is marked with separated driving directions and spans km 0 to km 30.
            val objectId = koin.get<ControlledObjectDao>().insert(
                ControlledObjectEntity(
                    externalId = UUID.randomUUID(), name = "Р-255", isSeparatedDrivingDirections = true,
                    maintenanceLevelId = levelId, roadCategoryId = categoryId, positionStart = 0.0, positionStartKm = 0,
                    positionStartM = 0.0, positionFinishKm = 30, positionFinishM = 0.0, updatedTs = Date(0),
                )
            ).toInt()
            // Two forward sections and one backward. map returns their ids in list order, so [1]
            // is the id of Ф2, the section clicked below.
            listOf("Ф1" to DrivingDirection.DRIVING_DIRECTION_FORWARD, "Ф2" to DrivingDirection.DRIVING_DIRECTION_FORWARD,
                "О1" to DrivingDirection.DRIVING_DIRECTION_BACKWARD).map { (name, direction) ->
                koin.get<ControlledSectionDao>().insert(
                    ControlledSectionEntity(
                        externalId = UUID.randomUUID(), controlledObjectId = objectId, drivingDirection = direction,
                        roadCategoryId = categoryId, shortName = name, position = PositionOnRoad(0, 0.0, 30, 0.0),
                        maintenanceLevelId = levelId, updatedTs = Date(0),
                    )
                ).toInt()
            }[1]
        }
        val feature = koin.get<DefectFeature>()
        compose.setContent {
            val navController = rememberNavController()
            // An empty start route lets the test push the object-list route with its scenario
            // argument instead of opening on the feature's default route.
            NavHost(navController = navController, startDestination = "start") {
                composable("start") {}
                register(feature, navController)
            }
            // LaunchedEffect(Unit) runs once after the first composition, when the NavHost graph
            // exists to navigate in.
            LaunchedEffect(Unit) {
                navController.navigate(
                    DefectFeature.DefectNavigation.ControlledObjectListScreen.routeTo(scenario = DefectFeatureScenario.FROM_FILTER)
                )
            }
        }

        waitForText("Р-255")
        // After this click the forward sections are expected in the list.
        compose.onNodeWithText("ПХ").performClick()
        waitForText("Ф2")
        // The backward section must not be listed: no node may show О1.
        assertEquals(0, compose.onAllNodesWithText("О1").fetchSemanticsNodes().size)
        compose.onNodeWithText("Ф2").performClick()
        // Each poll idles the main looper so work posted there runs, then reads the store's
        // current value. The wait ends when that value is Ф2's id.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { store.data.first().controlledSectionId } == chosenId }
    }
}
