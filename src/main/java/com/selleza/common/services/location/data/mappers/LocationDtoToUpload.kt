/*
 * Converts a location DTO into an upload model, passing its time through unixToUTC as a string and
 * keeping the coordinates.
 */
package com.selleza.common.services.location.data.mappers

import com.selleza.common.services.location.domain.dto.LocationDto
import com.selleza.indorcurator.network.curator.model.upload.LocationUpload
import com.selleza.indorcurator.utils.unixToUTC

fun LocationDto.toModel() : LocationUpload {
    return LocationUpload(unixToUTC(time).toString(), latitude, longitude)
}
