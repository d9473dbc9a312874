/*
 * Supplies device location as a flow and stores location readings both remotely and locally. Reads
 * come from the location provider, optionally merged with coordinates kept in map preferences.
 * Writes run at the same time against the REST API and the DAO on a scope owned by the repository.
 * Each outcome is reported separately in a SaveLocationResult, so one failed write does not hide
 * the other.
 */
package com.selleza.common.services.location.data.repository

import android.location.Location
import androidx.datastore.core.DataStore
import com.selleza.common.services.location.data.mappers.toModel
import com.selleza.common.services.location.data.providers.LocationProvider
import com.selleza.common.services.location.domain.dto.LocationDto
import com.selleza.common.services.location.domain.dto.SaveLocationResult
import com.selleza.common.services.location.domain.repository.LocationRepository
import com.selleza.indorcurator.MapPreferences
import com.selleza.indorcurator.database.location.dao.LocationsDao
import com.selleza.indorcurator.database.location.entity.LocationEntity
import com.selleza.indorcurator.network.curator.api.RestLocation
import com.selleza.indorcurator.network.curator.model.upload.LocationUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class LocationRepositoryImpl(
    private val dao: LocationsDao,
    private val api: RestLocation,
    private val locationProvider: LocationProvider,
    private val mapDataStore: DataStore<MapPreferences>,
) : LocationRepository {

    /**
     * Because of the SupervisorJob, a failed save does not cancel this scope, so later saves still
     * run. Cancelling a caller stops only its wait in join, not the write already launched.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getLocationFlow(
        interval: Long,
        useCached: Boolean,
    ): Flow<Location> {
        return if (useCached) {
            // The merged flow emits from both sources as values arrive, with no set order. Each
            // change to the stored coordinates yields another Location beside the live readings.
            merge(
                mapDataStore.data.map { mapPreferences ->
                    Location("").apply {
                        latitude = mapPreferences.lat
                        longitude = mapPreferences.lon
                    }
                },
                locationProvider.getCurrentLocation(interval)
            )
        } else {
            locationProvider.getCurrentLocation(interval)
        }
    }

    override suspend fun saveLocation(locationDto: LocationDto): SaveLocationResult {
        var res: SaveLocationResult? = null

        val saving = coroutineScope.launch {
            // Both writes start before either is awaited, so they run at the same time.
            val networkSavingResult = async { sendToNetwork(locationDto.toModel()) }
            val databaseSavingResult = async {
                saveToDatabase(LocationEntity(locationDto.id, locationDto.latitude, locationDto.longitude, locationDto.time))
            }

            res = SaveLocationResult(
                databaseResult = databaseSavingResult.await(),
                networkResult = networkSavingResult.await()
            )
        }

        saving.join()

        // res stays null only if the launched job ends before assigning it, such as on
        // cancellation; both results are then reported as failures.
        return res ?: SaveLocationResult(
            databaseResult = Result.failure(Exception("Location wasn't saved in a database.")),
            networkResult = Result.failure(Exception("Location wasn't sent in a network."))
        )
    }

    private suspend fun sendToNetwork(locationModel: LocationUpload): Result<Unit> {
         // runCatching turns any thrown exception into Result.failure, so the awaits above do not
         // throw.
         return runCatching {
            api.saveLocation(locationModel)
        }
    }

    private suspend fun saveToDatabase(locationEntity: LocationEntity): Result<Unit> {
        return runCatching {
            dao.saveLocation(locationEntity)
        }
    }
}
