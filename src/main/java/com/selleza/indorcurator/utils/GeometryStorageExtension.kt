/*
 * Registers the four database entity classes with a GeometryStorage, each with a group name and a
 * short key. It returns the same instance so the call can be chained.
 */
package com.selleza.indorcurator.utils

import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect.entity.DefectEntity

fun GeometryStorage.initGeometryStorage(): GeometryStorage {
    this.register(ControlledObjectEntity::class, "Объекты контроля", "CtrlObj")
    // Uses the same group name as the controlled objects entry.
    this.register(ControlledSectionEntity::class, "Объекты контроля", "CtrlSec")
    this.register(ConstructionElementEntity::class, "Конструктивные элементы", "Construct")
    this.register(DefectEntity::class, "Дефекты", "Defect")
    return this
}
