/*
 * Builds a SyncDirectives use case from the Koin scope, combining the sync entity registered under
 * the "directive" qualifier with the directive REST API, the directive DAO and the date-time
 * parser.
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
 * The type for the qualified syncEntity lookup is inferred from the constructor parameter.
 * Injection parameters are ignored.
 */
internal val SyncDirectivesFactory: Function2<Scope, ParametersHolder, SyncDirectives> = { factory, _ ->
    SyncDirectives(
        syncEntity = factory.get(named("directive")),
        api = factory.get<RestDirective>(),
        dao = factory.get<DirectiveDao>(),
        parser = factory.get<DateTimeParser>()
    )
}
