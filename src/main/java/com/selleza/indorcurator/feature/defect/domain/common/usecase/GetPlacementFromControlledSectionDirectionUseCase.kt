/*
 * Builds a PlacementUi for a controlled section: it loads the section, fetches its controlled
 * object's name concurrently, counts that object's sections, resolves the driving direction and
 * chooses a description. The name stays a Deferred that is awaited only inside buildString, but
 * coroutineScope still waits for it before returning.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.controlledSection.ControlledSection
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.defects.utils.getPositionAsString
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Use case для получения [PlacementUi] из идентификатора [ControlledSection]
 */
internal class GetPlacementFromControlledSectionDirectionUseCase(
    val controlledObjectRepository: ControlledObjectRepository,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
) {

    /**
     * Получает [PlacementUi] по переданному идентификатору [controlledSectionId] участка контроля [ControlledSection]
     */
    suspend operator fun invoke(
        controlledSectionId: Int,
        drivingDirection: DrivingDirection?,
    ): PlacementUi? = coroutineScope {
        // Returns null from the whole call when no section has this id.
        val controlledSection =
            controlledSectionRepository.getById(controlledSectionId) ?: return@coroutineScope null

        // A missing name throws inside the async child, which fails the whole coroutineScope even
        // when shortName ends up as the description.
        val controlledObjectName = async {
            controlledObjectRepository.getControlledObjectNameById(controlledSection.controlledObjectId)
                ?: throw Exception("Объект контроля с id ${controlledSection.controlledObjectId} не найден, хотя указан у участка контроля $controlledSectionId")
        }

        val controlledSectionsFromObject =
            controlledSectionRepository.selectByControlledObjectId(controlledSection.controlledObjectId)
        // Re-filters the result by object id, so only sections of this same object are counted.
        val controlledSectionsFromObjectCount =
            controlledSectionsFromObject.count { it.controlledObjectId == controlledSection.controlledObjectId }

        // The section's own direction wins, and the caller's value is only a fallback, which is
        // what controlledSectionLacksDrivingDirection reports.
        val direction: DrivingDirection? =
            controlledSection.drivingDirection ?: drivingDirection

        // For an object with zero or several sections the short name is preferred, while with
        // exactly one section the composed string is always used.
        val userPosition =
            if (controlledSectionsFromObjectCount != 1) {
                controlledSection.shortName
                    ?: buildString(controlledObjectName, direction, controlledSection)
            } else {
                buildString(controlledObjectName, direction, controlledSection)
            }

        PlacementUi(
            controlledObjectId = controlledSection.controlledObjectId,
            controlledSectionId = controlledSectionId,
            drivingDirection = direction,
            controlledSectionLacksDrivingDirection = controlledSection.drivingDirection == null,
            description = userPosition
        )
    }

    /**
     * Собирает строку вида "объект → направление → положение"
     */
    private suspend fun buildString(
        controlledObjectName: Deferred<String>,
        drivingDirection: DrivingDirection?,
        controlledSection: ControlledSection,
    ): String = kotlin.text.buildString {
        val name = "${controlledObjectName.await()} → "
        val direction = drivingDirection?.shortNameRu?.let { "$it → " } ?: ""
        // Example: name "A", a direction whose shortNameRu is "B" and a null position give "A → B
        // → Полностью"; a null direction or shortNameRu drops the middle segment.
        val position = controlledSection.position?.let { it.getPositionAsString() } ?: "Полностью"
        append(name, direction, position)
    }
}
