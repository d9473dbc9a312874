/*
 * Activates a directive by id, delegating straight to the repository as a suspend call.
 */
package com.selleza.indorcurator.feature.directive.domain.usecase

import com.selleza.indorcurator.common.domain.directive.DirectiveRepository

class ActivateDirective(private val repository: DirectiveRepository) {
    suspend operator fun invoke(directiveId: Int) {
        repository.activate(directiveId)
    }
}
