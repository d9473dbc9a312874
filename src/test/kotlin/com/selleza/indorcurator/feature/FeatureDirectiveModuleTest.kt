/*
 * Checks the active-directive use cases against a real database. Koin starts with the database
 * module, the directive feature module and a DirectiveRepository built from the DAO and the named
 * DataStore, and one directive is inserted. The test reads GetActiveDirectiveUseCase before
 * ActivateDirective, after it, and after DeactivateDirective. Each use case is resolved from Koin
 * separately, so the active state has to live somewhere all three can reach.
 */
package com.selleza.indorcurator.feature

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.repositoryimpl.DirectiveRepositoryImpl
import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.di.DirectivePreferencesDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.feature.directive.di.featureDirectiveModule
import com.selleza.indorcurator.feature.directive.domain.usecase.ActivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.DeactivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.model.enums.DirectiveStatus
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** Setting the active directive through the directive Koin module and the app's database. */
@RunWith(RobolectricTestRunner::class)
class FeatureDirectiveModuleTest {

    @After
    fun tearDown() {
        // Lets the next test's startKoin succeed, since Koin is global.
        stopKoin()
    }

    @Test
    fun anActivatedDirectiveIsTheActiveOneUntilDeactivated() = runBlocking {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Context>())
            modules(getDatabaseModuleDependencies(), featureDirectiveModule(), module {
                // Registered under the qualifier that the repository definition below fetches the
                // store by.
                single(named("DATASTORE_DIRECTIVE_PROTOBUF"), definition = DirectivePreferencesDataStoreDefinition)
                // As the app's repositories module defines it.
                single<DirectiveRepository> { DirectiveRepositoryImpl(get(), get(named("DATASTORE_DIRECTIVE_PROTOBUF"))) }
            })
        }.koin
        // Insert returns the new row id, narrowed to Int, which is the argument the activate and
        // deactivate use cases take.
        val id = koin.get<DirectiveDao>().insert(
            DirectiveEntity(
                externalId = UUID.randomUUID(), number = "17", creationDate = Date(), eliminationDate = Date(),
                status = DirectiveStatus.SUBMITTED, performer = "ДРСУ", customers = listOf("Заказчик"),
            )
        ).toInt()
        // The use case returns a flow; first() takes its current value, which must be null while
        // nothing has been activated.
        assertNull(koin.get<GetActiveDirectiveUseCase>()().first())

        koin.get<ActivateDirective>()(id)
        // The active directive is recognised by its number, 17 as inserted.
        assertEquals("17", koin.get<GetActiveDirectiveUseCase>()().first()?.number)

        // Deactivating with the same id must clear it, so the flow's first value is null again.
        koin.get<DeactivateDirective>()(id)
        assertNull(koin.get<GetActiveDirectiveUseCase>()().first())
    }
}
