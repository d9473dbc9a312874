package com.selleza.indorcurator.feature.navigation.domain.usecase

import android.util.Log

import com.selleza.indorcurator.data.rest.curator.api.map.RestMap

class GetTileUrlUseCase(
    private val api: RestMap
) {

    /**
     * Exactly one side of the pair is non-null: the URL on success, or the user-facing error
     * message when it is missing.
     */
    suspend operator fun invoke(): Pair<String?, String?> {
        var url: String? = null
        // Any exception from the request is logged and dropped, so callers only ever see the error
        // text.
        try {
            url = api.getWMSTileServerUrl().url
        } catch (e: Exception) {
            Log.i("IndorCurator", e.message.toString())
        }

        // A missing URL, whether from an error or an empty answer, is reported as an invalid address
        val error: String? = if (url == null) {
            "Ошибка: невалидный адрес сервера для подложки"
        } else {
            null
        }

        return url to error
    }
}
