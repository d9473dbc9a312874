/*
 * One recorded position with its time; id defaults to 0.
 */
package com.selleza.common.services.location.domain.dto

data class LocationDto(
    val id: Long = 0L,
    val latitude: Double,
    val longitude: Double,
    val time: Long,
)
