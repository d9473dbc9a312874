/*
 * Builds a SyncConstructionElements use case by pulling five unqualified dependencies from the
 * Koin scope: the construction element DAO, the DAO for controlled-section to construction-element
 * references, the GeometryStorage from the separate geometry_storage package, the construction
 * elements REST dictionary API and the date-time parser.
 */
package com.selleza.indorcurator.di

import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElements
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElement.SyncConstructionElements
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every dependency is looked up by type alone, so each must have exactly one unqualified
 * definition visible from this scope. Injection parameters are ignored.
 */
internal val SyncConstructionElementsFactory: Function2<Scope, ParametersHolder, SyncConstructionElements> = { factory, _ ->
    SyncConstructionElements(
        dao = factory.get<ConstructionElementDao>(),
        controlledSectionConstructionElementRefDao = factory.get<ControlledSectionConstructionElementRefDao>(),
        geometryStorage = factory.get<GeometryStorage>(),
        api = factory.get<RestConstructionElements>(),
        parser = factory.get<DateTimeParser>()
    )
}
