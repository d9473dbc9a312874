/*
 * Starts Koin with the app's networkModule and an extra module that points Retrofit at a local
 * Backend on a free port and registers the auth DataStore. The tests then log in and refresh
 * tokens through the injected REST interfaces. Each test calls koin() first, which also creates
 * the backend; tearDown uses that backend, so it needs koin() to have run. login() writes the
 * tokens into the same single DataStore the later API calls are expected to read them from.
 */
package com.selleza.indorcurator.di

import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network.curator.api.RestUser
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMeasurementUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

/**
 * Login and token refresh against the backend stand-in (stubs/backend), through the app's
 * networkModule and auth DataStore. Conscrypt is off: as a provider it breaks the JDK's
 * TLS, which the stand-in serves with.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NetworkModuleDefinitionsTest {

    /**
     * Assigned anew by every koin() call; the Retrofit override and tearDown both read it.
     */
    private lateinit var backend: Backend

    /**
     * port = 0 lets the backend pick a free port, read back as backend.port. tokenSeconds is how
     * long issued access tokens live, so 1 makes them expire inside a test. startKoin is global,
     * so a second call before stopKoin would fail.
     */
    private fun koin(tokenSeconds: Long = 3600): Koin {
        backend = Backend(port = 0, tokenSeconds = tokenSeconds)
        return startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(networkModule, module {
                // Overrides retrofitBuilderDefinition for the stand-in's port: without a licence
                // (none can be had) its base URL is https://localhost, that is port 443.
                single {
                    // The base URL string is built when the single is first resolved, which is
                    // after backend was assigned above.
                    Retrofit.Builder().baseUrl("https://localhost:${backend.port}")
                        .addConverterFactory(GsonConverterFactory.create())
                }
                // A single under this qualifier, so store() and every other lookup by this name
                // get one instance, and the tokens login() writes are the ones later calls see.
                single(named("DATASTORE_AUTH_PROTOBUF"), definition = AuthPreferencesDataStoreDefinition)
            })
        }.koin
    }

    @After
    fun tearDown() {
        // Koin is stopped so the next test's startKoin can run; the backend is then stopped to
        // free its port.
        stopKoin()
        backend.stop()
    }

    /**
     * Resolved by qualifier; the name must match the one the override module registers.
     */
    private fun Koin.store() = get<DataStore<AuthorizationPreferences>>(named("DATASTORE_AUTH_PROTOBUF"))

    /** Stores the tokens as AuthRepository.authorization does after a granted login. */
    private suspend fun Koin.login(password: String = "inspector"): AuthorizationPreferences? {
        // The user name is fixed and only the password varies, so a wrong password drives the
        // refusal path.
        val answer = get<RestForAuth>().getOAuthToken("inspector", password)
        // A 400 counts as a refused login and nothing is stored. Any other code falls through to
        // body()!!, so an unexpected error reply throws here.
        if (answer.code() == 400) return null
        // updateData returns the value it wrote, so the caller gets exactly what was persisted.
        return store().updateData {
            it.toBuilder().setAccessToken(answer.body()!!.accessToken).setRefreshToken(answer.body()!!.refreshToken)
                .build()
        }
    }

    @Test
    fun loginStoresBothTokensWhichOpenTheApiAndAWrongPasswordIsRefused() = runBlocking {
        val koin = koin()
        // The refused attempt runs first against an empty store, so non-empty tokens afterwards
        // can only come from the granted login.
        assertEquals(null, koin.login(password = "wrong"))
        val stored = koin.login()!!
        assertNotEquals("", stored.accessToken)
        assertNotEquals("", stored.refreshToken)
        // getUserInfo takes no token argument, so it can only succeed if the client attaches the
        // stored access token itself.
        assertEquals("00000001-0000-4000-8000-000000000001", koin.get<RestUser>().getUserInfo().body()!!.id)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetriedAndARejectedRefreshIsNotAuthorize() = runBlocking {
        // Access tokens live 1 second in this test.
        val koin = koin(tokenSeconds = 1)
        val loggedIn = koin.login()!!
        // 1100 ms is just past the 1 s lifetime, so the access token is expired when the next call
        // goes out.
        Thread.sleep(1100)

        // The expired token must not fail this call: the 2 expected units only arrive if the
        // client refreshed and retried the call.
        assertEquals(2, koin.get<RestMeasurementUnit>().getMeasurementUnits().body()!!.size)
        // Reading the store after the call shows whether the refresh wrote both new tokens back.
        val refreshed = koin.store().data.first()
        assertNotEquals(loggedIn.accessToken, refreshed.accessToken)
        assertNotEquals(loggedIn.refreshToken, refreshed.refreshToken)

        // The first refresh token has been used up.
        koin.store().updateData { loggedIn }
        // Putting the login-time pair back leaves an expired access token and a refresh token
        // already spent. The refresh is then refused and the call must end in
        // RestException.NotAuthorize instead of returning a response.
        try {
            koin.get<RestMeasurementUnit>().getMeasurementUnits()
            fail("a rejected refresh let the call through")
        } catch (e: RestException) {
            // Compared by equality with NotAuthorize, so any other RestException fails the test.
            assertEquals(RestException.NotAuthorize, e)
        }
    }
}
