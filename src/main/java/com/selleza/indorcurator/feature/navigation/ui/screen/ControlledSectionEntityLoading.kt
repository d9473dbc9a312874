package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import java.util.UUID

/**
 * Looks up by the external UUID, and the repository result is returned unchanged: null when no
 * section has it.
 */
internal suspend fun loadControlledSectionByUuid(
    model: NavigationViewModel,
    controlledSectionUUID: UUID
): ControlledSectionEntity? {
    return model.controlledSectionRepository.getByExternalId(controlledSectionUUID)
}
