/*
 * Passes the repository's flow of all directives through unchanged, so collectors receive every
 * list it emits.
 */
package com.selleza.indorcurator.feature.directive.domain.usecase

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository

import kotlinx.coroutines.flow.Flow

class SelectDirectivesUseCase(
    private val directiveRepository: DirectiveRepository
) {
    operator fun invoke(): Flow<List<Directive>> = directiveRepository.selectAll()
}
