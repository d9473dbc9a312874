/*
 * Builds a SyncControlledSections use case from the Koin scope, combining a qualified sync entity
 * with the controlled section DAO, the REST dictionary API, GeometryStorage and the date-time
 * parser.
 */
package com.selleza.indorcurator.di

import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledSection
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import com.selleza.indorcurator.synchronization.domain.usecases.controlledSection.SyncControlledSections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The syncEntity lookup gives no type argument. Kotlin infers it from the constructor parameter,
 * and the "controlled_section" qualifier picks one definition of that type. Injection parameters
 * are ignored.
 */
internal val SyncControlledSectionsFactory: Function2<Scope, ParametersHolder, SyncControlledSections> = { factory, _ ->
    SyncControlledSections(
        syncEntity = factory.get(named("controlled_section")),
        dao = factory.get<ControlledSectionDao>(),
        api = factory.get<RestControlledSection>(),
        geometryStorage = factory.get<GeometryStorage>(),
        parser = factory.get<DateTimeParser>()
    )
}
