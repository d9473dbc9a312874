package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.common.logic.kmpluscalc.data.KmPlusOffset
import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import org.locationtech.jts.geom.Coordinate

/**
 * Use case для получения километража и пикета ([KmPlusOffset]) из переданных параметров
 */
internal class GetKmPlusFromControlledObjectAndLocationUseCase(
    private val kmPlusCalc: KmPlusCalc,
    private val controlledObjectRepository: ControlledObjectRepository,
) {

    /**
     * Получает километраж и пикет ([KmPlusOffset]) из переданных параметров
     *
     * @return Возвращает [KmPlusOffset] - или {null}, если не получилось получить серверный id объекта контроля
     */
    suspend operator fun invoke(
        controlledObjectId: Int,
        latitude: Double,
        longitude: Double
    ): KmPlusOffset? {
        // Without a server id the position cannot be calculated, so the use case returns null
        // rather than passing on the local id.
        val controlledObjectServerId =
            controlledObjectRepository.getServerIdById(controlledObjectId) ?: return null

        // JTS Coordinate takes x then y, so longitude comes first and latitude second.
        val coordinate = Coordinate(longitude, latitude)

        return kmPlusCalc.calcKmPlusFromLocation(controlledObjectServerId, coordinate)
    }
}
