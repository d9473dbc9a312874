/*
 * Fetches one directive by id from the repository; the result is whatever getById returns.
 */
package com.selleza.indorcurator.feature.directive.domain.usecase

import com.selleza.indorcurator.common.domain.directive.DirectiveRepository

class GetDirectiveByIdUseCase(private val directiveRepository: DirectiveRepository) {
    suspend operator fun invoke(directiveId: Int) = directiveRepository.getById(directiveId)
}
