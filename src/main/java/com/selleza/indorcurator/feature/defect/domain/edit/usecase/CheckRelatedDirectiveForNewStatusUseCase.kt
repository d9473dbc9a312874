/*
 * Recomputes a directive's status from its linked defects: it is set eliminated when every
 * defect's latest history entry is eliminated, and an eliminated directive otherwise reverts to
 * submitted.
 */
package com.selleza.indorcurator.feature.defect.domain.edit.usecase

import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DirectiveStatus

class CheckRelatedDirectiveForNewStatusUseCase(
    private val directiveRepository: DirectiveRepository,
    private val defectRepository: DefectRepository,
) {
    suspend operator fun invoke(directiveId: Int) {
        val defectsRelatedToDirective = defectRepository.getByDirective(directiveId)
        val directive = directiveRepository.getById(directiveId)
        when {
            // This is true for an empty defect list, so a directive with no defects is set
            // eliminated.
            defectsRelatedToDirective.all { (it.history.last().defectPresence == DefectPresence.ELIMINATED) } -> {
                directiveRepository.setEliminated(directiveId)
            }

            // Reached only when some defect is not eliminated; a null directive matches nothing.
            directive?.status == DirectiveStatus.ELIMINATED -> {
                directiveRepository.setSubmitted(directiveId)
            }

            else -> Unit
        }
    }
}
