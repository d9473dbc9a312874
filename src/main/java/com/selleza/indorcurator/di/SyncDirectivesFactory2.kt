/*
 * Builds a SyncDirectives use case from the Koin scope with the same four dependencies and the
 * same "directive" qualifier as SyncDirectivesFactory.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.network.curator.api.documents.RestDirective
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import com.selleza.indorcurator.synchronization.domain.usecases.directive.SyncDirectives
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Unlike SyncDirectivesFactory, this factory names SyncEntity as the type argument of the
 * qualified lookup instead of leaving it to inference. Injection parameters are ignored.
 */
internal val SyncDirectivesFactory2: Function2<Scope, ParametersHolder, SyncDirectives> = { factory, _ ->
    SyncDirectives(
        syncEntity = factory.get<SyncEntity>(named("directive")),
        api = factory.get<RestDirective>(),
        dao = factory.get<DirectiveDao>(),
        parser = factory.get<DateTimeParser>()
    )
}
