/*
 * Exposes the active directive as a flow: each active id the repository emits is looked up by id,
 * and a null id emits null.
 */
package com.selleza.indorcurator.feature.directive.domain.usecase

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetActiveDirectiveUseCase(
    private val repository: DirectiveRepository
) {
    operator fun invoke(): Flow<Directive?> = repository
        .getActiveDirectiveId()
        .map { directiveId -> directiveId?.let { repository.getById(it) } }
}
