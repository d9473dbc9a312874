/*
 * Hosts InspectionFeature, taken from Koin, in a NavHost over a database with one inspection, its
 * type and inspector, and optionally a counterparty, then clicks through the list and the card.
 * showList must run before any wait or click. It initialises a test WorkManager, starts Koin with
 * the database and inspection feature modules plus local definitions, inserts rows in dependency
 * order and sets the content. The two tests differ only in whether the inspection has a
 * counterparty, so the card is opened both with and without one.
 */
package com.selleza.indorcurator.feature

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import com.selleza.indorcurator.di.InspectionPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.di.getFeatureInspectionModuleDependencies
import com.selleza.indorcurator.feature.inspections.InspectionFeature
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.navigation.api.register
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The inspection list and card as InspectionFeature registers them in a navigation graph. */
@RunWith(RobolectricTestRunner::class)
class InspectionFeatureTest {

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        // Lets the next test's startKoin in showList succeed.
        stopKoin()
    }

    /**
     * Matches the whole text, not a substring, and throws if no node shows it within 10 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Shows the inspection list with one started inspection, with a counterparty or without one. */
    private fun showList(withCounterparty: Boolean) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Initialised before Koin starts, so that WorkManager.getInstance in the single below
        // returns the test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val koin = startKoin {
            androidContext(context)
            modules(getDatabaseModuleDependencies(), getFeatureInspectionModuleDependencies(), module {
                single(named("DATASTORE_INSPECTION_PROTOBUF"), definition = InspectionPreferencesDataStoreDefinition)
                single { WorkManager.getInstance(context) }
                // Not reached: only cancelling an inspection calls the server.
                single<RestInspections> {
                    // Declared as a single, so the client is only built if something asks for
                    // RestInspections.
                    Retrofit.Builder().baseUrl("https://localhost/").addConverterFactory(GsonConverterFactory.create())
                        .build().create(RestInspections::class.java)
                }
            })
        }.koin
        runBlocking {
            // Rows go in dependency order: the type and the inspector first, because the
            // inspection refers to their ids.
            val typeId = koin.get<InspectionTypeDao>().insert(
                InspectionTypeEntity(externalId = UUID.randomUUID(), name = "Осмотр", code = "1", inspectionKindName = "Плановый")
            ).toInt()
            val inspectorId = koin.get<EmployeeDao>().insert(EmployeeEntity(externalId = UUID.randomUUID(), name = "Иванов")).toInt()
            // With withCounterparty false the id stays null and no organisation row is inserted.
            val counterpartyId = if (!withCounterparty) null else koin.get<OrganizationDao>().insert(
                OrganizationEntity(externalId = UUID.randomUUID(), internalName = "ДРСУ", fullName = "ДРСУ-1")
            ).toInt()
            // Links the ids above; beginDate is now, and counterpartyId may be null.
            koin.get<InspectionDao>().insert(
                InspectionEntity(
                    beginDate = Date(), inspectionTypeId = typeId, season = Season.SUMMER, counterpartyId = counterpartyId,
                    inspectorId = inspectorId,
                )
            )
        }
        // Resolved after the inserts; route() gives the start destination of the graph.
        val feature = koin.get<InspectionFeature>()
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController = navController, startDestination = feature.route()) {
                register(feature, navController)
            }
        }
    }

    @Test
    fun aStartedInspectionIsOpenedFromTheListAndActivatedOnItsCard() {
        showList(withCounterparty = true)
        // The type was inserted as "Осмотр", and the list is expected to show it in upper case;
        // the wait matches the whole text.
        waitForText("ОСМОТР")
        compose.onNodeWithText("ОСМОТР").performClick()
        // The card is expected to show the organisation's fullName, not its internalName.
        waitForText("ДРСУ-1")
        // After the click the button is expected to switch to the other label, which the next wait
        // checks.
        compose.onNodeWithText("АКТИВИРОВАТЬ").performScrollTo().performClick()
        waitForText("ДЕАКТИВИРОВАТЬ")
    }

    @Test
    fun anInspectionWithoutACounterpartyOpensItsCard() {
        showList(withCounterparty = false)
        waitForText("ОСМОТР")
        compose.onNodeWithText("ОСМОТР").performClick()
        // Without a counterparty the card must still render, which this label appearing shows.
        waitForText("Контрагент")
    }
}
