/*
 * Builds a Koin graph from the database module, the directive feature module and local definitions
 * for the directive DataStore, repository and StatCollector. It inserts one directive through the
 * DAO and hosts DirectiveFeature in a NavHost, with a plain composable at the defect route. Each
 * test calls showList once, and that call starts Koin, so tearDown's stopKoin is what lets the
 * next test start it again. The id of the inserted row flows into the route the card navigates to,
 * and the last wait checks that route.
 */
package com.selleza.indorcurator.feature

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.repositoryimpl.DirectiveRepositoryImpl
import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.di.DirectivePreferencesDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.feature.directive.di.featureDirectiveModule
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DirectiveStatus
import com.selleza.indorcurator.navigation.api.register
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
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

/** The directive list and card as DirectiveFeature registers them in a navigation graph. */
@RunWith(RobolectricTestRunner::class)
class DirectiveFeatureTest {

    /**
     * Gives each test its own composition host for setContent and the node finders.
     */
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        // Without this the next test's startKoin in showList would fail, since Koin is global.
        stopKoin()
    }

    /**
     * Polls for up to 10 s until some node contains the text as a substring. waitUntil throws on
     * timeout, which is how a screen that never appears fails the test.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Shows the directive list with one directive №17 in the given status; returns its id. */
    private fun showList(status: DirectiveStatus): Int {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val koin = startKoin {
            androidContext(context)
            modules(getDatabaseModuleDependencies(), featureDirectiveModule(), module {
                single(named("DATASTORE_DIRECTIVE_PROTOBUF"), definition = DirectivePreferencesDataStoreDefinition)
                // The first get() is resolved by type; the store is fetched by the same qualifier
                // as the single above, so both definitions share one DataStore.
                single<DirectiveRepository> { DirectiveRepositoryImpl(get(), get(named("DATASTORE_DIRECTIVE_PROTOBUF"))) }
                // StatCollector is built on the FirebaseAnalytics instance for the application
                // context.
                single { StatCollector(FirebaseAnalytics.getInstance(context)) }
            })
        }.koin
        // The insert finishes before setContent, so the row exists when the list first queries.
        // The returned row id, narrowed to Int, is what the card later puts into the defect route.
        val id = runBlocking {
            koin.get<DirectiveDao>().insert(
                DirectiveEntity(
                    externalId = UUID.randomUUID(), number = "17", creationDate = Date(),
                    eliminationDate = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)),
                    status = status, performer = "ДРСУ", customers = listOf("Заказчик"),
                )
            ).toInt()
        }
        // The defect list belongs to the defect feature; here a plain screen stands at its route.
        val feature = DirectiveFeature { directiveId -> "defects/$directiveId" }
        compose.setContent {
            val navController = rememberNavController()
            // The feature's own route is the start destination, so the graph opens on the list.
            NavHost(navController = navController, startDestination = feature.route()) {
                register(feature, navController)
                // Shows the directiveId argument taken from the route, so the test can see which
                // id the card passed.
                composable("defects/{directiveId}") { Text("defects of ${it.arguments?.getString("directiveId")}") }
            }
        }
        return id
    }

    @Test
    fun aDirectiveIsOpenedFromTheListAndItsCardLeadsToItsDefects() {
        val id = showList(DirectiveStatus.SUBMITTED)
        // The list text has no space after the number sign and the card text has one. The second
        // wait therefore only passes once the card is open.
        waitForText("Предписание №17")
        compose.onNodeWithText("Предписание №17", substring = true).performClick()
        waitForText("Предписание № 17")
        // The button may lie below the visible part of the card, so it is scrolled into view
        // before the click.
        compose.onNodeWithText("К ДЕФЕКТАМ").performScrollTo().performClick()
        // Passes only if the card navigated with the same id the DAO returned.
        waitForText("defects of $id")
    }

    @Test
    fun aClosedDirectivesCardShowsItClosed() {
        // The status is the only thing that differs from the first test; the card is then expected
        // to show a status text.
        showList(DirectiveStatus.CLOSED)
        waitForText("Предписание №17")
        compose.onNodeWithText("Предписание №17", substring = true).performClick()
        waitForText("Закрыто")
    }
}
