/*
 * Room loads a controlled object row together with every distance mark row whose controlled-object
 * column equals that object's id, returning both as one value; when no marks point at the object,
 * the marks list is empty.
 */
package com.selleza.indorcurator.database.controlled_object.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.controlled_object.entity.CONTROLLED_OBJECT_ID
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.distance_mark.entity.DISTANCE_MARK_CONTROLLED_OBJECT_ID
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity

data class ControlledObjectTransfer(
    @Embedded
    val controlledObjectEntity: ControlledObjectEntity,
    @Relation(
        parentColumn = CONTROLLED_OBJECT_ID,
        entityColumn = DISTANCE_MARK_CONTROLLED_OBJECT_ID
    )
    val distanceMarks: List<DistanceMarkEntity>
)
