/*
 * Supplies fixed sample data as in-memory entity lists: eight defect records and six inspections,
 * plus one inspection type kept private to feed the inspections. Nothing is read from storage
 * here. Each list is built once, when the Defect object is first touched, so the random UUIDs and
 * Date() timestamps stay fixed for the life of the process but differ between runs. The inspection
 * type's id becomes every inspection's inspectionTypeId. The type itself takes its normativeDocId
 * from DataExamples.normativeDocuments, so that list must be non-empty when this object
 * initializes, or first() throws NoSuchElementException and the object cannot be created.
 */
package com.selleza.indorcurator.data.database.curator.entities.examples

import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.LocationType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.model.enums.Season
import java.util.Date
import java.util.UUID

/**
 * As a Kotlin object this is a single instance whose properties are all initialized together, in
 * source order, on the first access to any of them. Reading only defects therefore also builds
 * inspectionTypes and inspections and also triggers initialization of DataExamples. Any exception
 * thrown while those lists are built surfaces on that first access, whichever property was asked
 * for.
 */
object Defect {
    /**
     * Eight defects in which entry n uses n for its id, inspectionId, defectCodeId and roadId, so
     * those values run from 1 to 8 in list order. Every other field is identical across entries:
     * forward direction, CENTER position and POINT geometry. Each segmentStart is a KM_PLUS
     * location on road 1 with km, m1 and mm all 1.0, and each segmentEnd is on road 2 with all
     * three at 2.0. createdAt is Date() taken as each element is constructed during object setup,
     * so the eight times are nondecreasing in list order and all fall within that one
     * initialization.
     */
    val defects = listOf(
        DefectEntity(
            id = 1,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 1,
            defectCodeId = 1,
            roadId = 1,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 2,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 2,
            defectCodeId = 2,
            roadId = 2,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 3,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 3,
            defectCodeId = 3,
            roadId = 3,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 4,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 4,
            defectCodeId = 4,
            roadId = 4,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 5,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 5,
            defectCodeId = 5,
            roadId = 5,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 6,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 6,
            defectCodeId = 6,
            roadId = 6,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 7,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 7,
            defectCodeId = 7,
            roadId = 7,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        ),
        DefectEntity(
            id = 8,
            uuid = UUID.randomUUID(),
            createdAt = Date(),
            inspectionId = 8,
            defectCodeId = 8,
            roadId = 8,
            drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
            positionOnDriveway = PositionOnDriveway.CENTER,
            geometryType = GeometryType.POINT,
            segmentStart = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 1,
                km = 1.0,
                m1 = 1.0,
                mm = 1.0
            ),
            segmentEnd = LocationOnRoad(
                locationType = LocationType.KM_PLUS,
                roadId = 2,
                km = 2.0,
                m1 = 2.0,
                mm = 2.0
            )
        )
    )

    /**
     * The single inspection type that every inspection below points to. It must stay declared
     * above inspections, because object properties initialize in source order. If it were moved
     * below, inspections would read this field while it is still null, and the first() call would
     * throw NullPointerException during object setup. Being private, it is reachable only inside
     * this object, and only its id is used here. normativeDocId is copied from the first normative
     * document in DataExamples at initialization, so reordering that list changes which document
     * this type refers to. states and involvedPersons hold multi-line text whose lines are
     * separated by \n and start with an em dash.
     */
    private val inspectionTypes = listOf(
        InspectionTypeEntity(
            id = 1,
            uuid = UUID.randomUUID(),
            name = "Проверка уровня содержания (Контракт)",
            code = "1.1",
            description = "Проверка уровня содержания автодороги по Контракту на содержание Объекта",
            states = "— НКД,\n— МТТС",
            involvedPersons = "— Оценка уровня содержания;\n— Управление качеством содержания;\n— Принимается решение о применении к-та снятия к километрам, на которых выявлены дефекты.",
            type = "Плановая, Внеплановая",
            normativeDocId = DataExamples.normativeDocuments.first().id,
            documentName = "Контракт на содержание Объекта",
            journalName = "Журнал учета осмотра Объекта",
            journalFormatDate = 10100
        )
    )

    /**
     * Six inspections, all on road 1 and all with the single inspection type above. The id!!
     * throws NullPointerException if that type's id is null; here it is 1. Entries 1–3 are SUMMER
     * and 4–6 are WINTER. endDate is null for entries 2 and 5, so consumers must handle an
     * inspection with no end. Date(Long) counts milliseconds since the epoch, so the second
     * literals are scaled by 1000. For example, inspection 1 spans 1655965705 − 1655533705 = 432000 s.
     */
    val inspections = listOf(
        InspectionEntity(
            id = 1,
            uuid = UUID.randomUUID(),
            startDate = Date(1655533705 * 1000L),
            endDate = Date(1655965705 * 1000L),
            inspectionTypeId = inspectionTypes.first().id!!,
            season = Season.SUMMER,
            roadId = 1,
            description = "Мусор, грязь, пыль на проезжей части."
        ),
        InspectionEntity(
            id = 2,
            uuid = UUID.randomUUID(),
            startDate = Date(1656484105 * 1000L),
            endDate = null,
            inspectionTypeId = inspectionTypes.first().id!!,
            season = Season.SUMMER,
            roadId = 1,
            description = "Повреждение бортового камня. Нарушение положения бортового камня."
        ),
        InspectionEntity(
            id = 3,
            uuid = UUID.randomUUID(),
            startDate = Date(1658644105 * 1000L),
            endDate = Date(1659767305 * 1000L),
            inspectionTypeId = inspectionTypes.first().id!!,
            season = Season.SUMMER,
            roadId = 1,
            description = "Повреждение конструкции столбика, буфера, барьера и др. направляющих устройств."
        ),
        InspectionEntity(
            id = 4,
            uuid = UUID.randomUUID(),
            startDate = Date(1670221705 * 1000L),
            endDate = Date(1671776905 * 1000L),
            inspectionTypeId = inspectionTypes.first().id!!,
            season = Season.WINTER,
            roadId = 1,
            description = "Нарушение срока удаления снежно-ледяных отложений по завершению директивных сроков очистки проезжей части на участках, не допускающих выброс снега за барьерные ограждения и требующих вывоза снега."
        ),
        InspectionEntity(
            id = 5,
            uuid = UUID.randomUUID(),
            startDate = Date(1673504905 * 1000L),
            endDate = null,
            inspectionTypeId = inspectionTypes.first().id!!,
            season = Season.WINTER,
            roadId = 1,
            description = "Наличие снежных отложений и загрязнений в пазах для перемещения листов, в зазорах и на поверхности деформационных швов."
        ),
        InspectionEntity(
            id = 6,
            uuid = UUID.randomUUID(),
            startDate = Date(1675664905 * 1000L),
            endDate = Date(1676615305 * 1000L),
            inspectionTypeId = inspectionTypes.first().id!!,
            season = Season.WINTER,
            roadId = 1,
            description = "Уплотненный снег на проезжей части."
        )
    )
}
