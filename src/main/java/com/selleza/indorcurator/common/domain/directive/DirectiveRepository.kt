/*
 * Streams all directives and the active directive id as Flows, looks one up by id, which may yield
 * null, and changes a directive's state through suspending calls.
 */
package com.selleza.indorcurator.common.domain.directive

import kotlinx.coroutines.flow.Flow

interface DirectiveRepository {
    fun selectAll(): Flow<List<Directive>>
    fun getActiveDirectiveId(): Flow<Int?>
    suspend fun getById(id: Int): Directive?

    suspend fun activate(directiveId: Int)
    suspend fun deactivate(directiveId: Int)
    suspend fun setSubmitted(directiveId: Int)
    suspend fun setEliminated(directiveId: Int)
}
