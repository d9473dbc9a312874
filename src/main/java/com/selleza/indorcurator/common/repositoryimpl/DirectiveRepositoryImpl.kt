/*
 * Directive records and their status live in the database behind DirectiveDao, while the id of the
 * active directive lives separately in a DirectivePreferences DataStore. Reads from the DAO pass
 * through dbToDomain to become domain Directive objects, and status changes go straight to
 * dao.changeStatus. Activation state is read and written only through the DataStore, and nothing
 * here links the stored active id to a database row.
 */
package com.selleza.indorcurator.common.repositoryimpl

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DirectivePreferences
import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.model.enums.DirectiveStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DirectiveRepositoryImpl(
    private val dao: DirectiveDao,
    private val dataStore: DataStore<DirectivePreferences>
) : DirectiveRepository {

    /**
     * Most fields copy across by the same name; id becomes dbId, externalId becomes serverId and
     * updatedTs becomes updateTs.
     */
    private fun dbToDomain(directive: DirectiveEntity): Directive =
        Directive(
            dbId = directive.id,
            serverId = directive.externalId,
            number = directive.number,
            creationDate = directive.creationDate,
            eliminationDate = directive.eliminationDate,
            status = directive.status,
            performer = directive.performer,
            customers = directive.customers,
            updateTs = directive.updatedTs
        )

    /**
     * Each list the DAO flow emits is mapped element by element, so this flow emits again every
     * time the DAO flow does.
     */
    override fun selectAll(): Flow<List<Directive>> = dao.selectAll().map { it.map(::dbToDomain) }

    /**
     * When the DAO finds no row, the null result is passed through unchanged.
     */
    override suspend fun getById(id: Int): Directive? = dao.getById(id)?.let { dbToDomain(it) }

    override suspend fun setEliminated(directiveId: Int) {
        dao.changeStatus(directiveId, DirectiveStatus.ELIMINATED)
    }

    override suspend fun setSubmitted(directiveId: Int) {
        dao.changeStatus(directiveId, DirectiveStatus.SUBMITTED)
    }

    /**
     * In protobuf-generated classes, an unset field's getter returns the field's default value.
     */
    override fun getActiveDirectiveId(): Flow<Int?> = dataStore.data.map {
        it.activeDirectiveId
    }

    override suspend fun activate(directiveId: Int) {
        // updateData applies the transform atomically to the current stored value and persists the
        // result, so concurrent activate and deactivate calls are serialized.
        dataStore.updateData {
            it.toBuilder().setActiveDirectiveId(directiveId).build()
        }
    }

    override suspend fun deactivate(directiveId: Int) {
        dataStore.updateData {
            it.toBuilder().clearActiveDirectiveId().build()
        }
    }
}
