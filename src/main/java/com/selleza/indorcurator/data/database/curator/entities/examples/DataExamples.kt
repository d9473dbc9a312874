package com.selleza.indorcurator.data.database.curator.entities.examples

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity
import com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.model.enums.DirectiveStatus
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit
import java.util.Date
import java.util.UUID

/**
 * Kotlin initializes this object once per process, on first access, running the property
 * initializers top to bottom. A property that reads another one, such as
 * `normativeDocumentGOST_50597_2017.id`, must therefore be declared after it. Every
 * `UUID.randomUUID()` and `Date()` here is evaluated during that single initialization, so uids
 * and dates stay fixed within a run but change on every launch.
 */
object DataExamples {
    /**
     * Declared as its own property so the same instance can be referenced directly and also placed
     * in normativeDocuments with id 4.
     */
    val normativeDocumentConcession = NormativeDocumentEntity(
        id = 4,
        uid = UUID.randomUUID(),
        shortName = "КС",
        longName = "Концессионное соглашение",
    )
    /**
     * Declared as its own property because both defect type groups and defectType524 take their
     * `normativeDocumentId` from it. Its id must stay 5 for those references to match the list
     * below.
     */
    val normativeDocumentGOST_50597_2017 = NormativeDocumentEntity(
        id = 5,
        uid = UUID.randomUUID(),
        shortName = "ГОСТ Р 50597-2017",
        longName = "ГОСТ Р 50597-2017 (Для участков дорог по городским и сельским поселениям). Дороги автомобильные и улицы. ТРЕБОВАНИЯ К ЭКСПЛУАТАЦИОННОМУ СОСТОЯНИЮ, ДОПУСТИМОМУ ПО УСЛОВИЯМ ОБЕСПЕЧЕНИЯ БЕЗОПАСНОСТИ ДОРОЖНОГО ДВИЖЕНИЯ. МЕТОДЫ КОНТРОЛЯ",
    )

    /**
     * Shares its short and long name with id 3; only the id and `isArchived = true` tell the two
     * apart.
     */
    val archiveNormativeDocumentGOST_33181_2014 = NormativeDocumentEntity(
        id = 8,
        uid = UUID.randomUUID(),
        shortName = "ГОСТ 33181-2014",
        longName = "ГОСТ 33181-2014. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЗИМНЕГО СОДЕРЖАНИЯ",
        isArchived = true,
    )

    /**
     * Shares its short and long name with id 1; only the id and `isArchived = true` tell the two
     * apart.
     */
    val archiveNormativeDecree_163 = NormativeDocumentEntity(
        id = 9,
        uid = UUID.randomUUID(),
        shortName = "Приказ 163",
        longName = "Приказ Минтранса России от 8 июня 2012 г. № 163 «Порядок проведения оценки уровня содержания автомобильных дорог общего пользования федерального значения»",
        isArchived = true,
    )

    /**
     * Ids run 1 to 9 in list order. Ids 4, 5, 8 and 9 are the same instances as the named
     * properties above, so comparing them by reference against the list succeeds. Short names are
     * not unique: "Приказ 163" appears at ids 1 and 9 and "ГОСТ 33181-2014" at ids 3 and 8, so
     * select by id or by isArchived rather than by shortName.
     */
    val normativeDocuments = listOf(
        NormativeDocumentEntity(
            id = 1,
            uid = UUID.randomUUID(),
            shortName = "Приказ 163",
            longName = "Приказ Минтранса России от 8 июня 2012 г. № 163 «Порядок проведения оценки уровня содержания автомобильных дорог общего пользования федерального значения»",
        ),
        NormativeDocumentEntity(
            id = 2,
            uid = UUID.randomUUID(),
            shortName = "ГОСТ Р 59434-2021",
            longName = "ГОСТ Р 59434-2021. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЗИМНЕГО СОДЕРЖАНИЯ"
        ),
        NormativeDocumentEntity(
            id = 3,
            uid = UUID.randomUUID(),
            shortName = "ГОСТ 33181-2014",
            longName = "ГОСТ 33181-2014. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЗИМНЕГО СОДЕРЖАНИЯ"
        ),
        normativeDocumentConcession,
        normativeDocumentGOST_50597_2017,
        NormativeDocumentEntity(
            id = 6,
            uid = UUID.randomUUID(),
            shortName = "ГОСТ Р 59292-2021",
            longName = "ГОСТ Р 59292-2021. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЛЕТНЕГО СОДЕРЖАНИЯ",
        ),
        NormativeDocumentEntity(
            id = 7,
            uid = UUID.randomUUID(),
            shortName = "Контракт на содержание",
            longName = "Контракт от 12.04.2018 № ДОГ-0027-18"
        ),
        archiveNormativeDocumentGOST_33181_2014,
        archiveNormativeDecree_163
    )

    /**
     * The group id equals the number formed by its code prefix, "2" with "43" reading as section
     * 4.3 is not derivable here, so treat the id as a fixed key only.
     */
    val defectTypeGroup43 = DefectTypeGroupEntity(
        id = 43,
        uid = UUID.randomUUID(),
        normativeDocumentId = normativeDocumentGOST_50597_2017.id,
        code = "2. Земляное полотно, полоса отвода и водоотвод",
    )

    /**
     * defectType524 belongs to this group; its code "5.2.4" extends the group's "5.2" prefix.
     */
    val defectTypeGroup52 = DefectTypeGroupEntity(
        id = 52,
        uid = UUID.randomUUID(),
        normativeDocumentId = normativeDocumentGOST_50597_2017.id,
        code = "5.2 Покрытие проезжей части"
    )

    /**
     * Holds the same instances as the two properties above, so changes to their fields are seen
     * through both paths.
     */
    val defectTypeGroups = listOf(defectTypeGroup43, defectTypeGroup52)

    /**
     * Id 2 is used for both `straightUnit` and `curveRadiusUnit` of defectType524.
     */
    val measurementUnitM2 = MeasurementUnitEntity(
        id = 2,
        uid = UUID.randomUUID(),
        shortName = "м²",
        fullName = "квадратные метры",
    )

    /**
     * Road categories take ids 1 to 7 in the order 1A, 1B, 1C, 2, 3, 4, 5; maintenanceCriterion524
     * and liquidationTerms524 refer to them by these ids.
     */
    val roadCategory1A = RoadCategoryEntity(
        id = 1,
        uid = UUID.randomUUID(),
        name = "IА",
        description = "Автомагистраль, ≥4 полосы, разделительная, без примыканий на одном уровне",
        speedLimit = 10,
    )

    val roadCategory1B = RoadCategoryEntity(
        id = 2,
        uid = UUID.randomUUID(),
        name = "IБ",
        description = "Скоростная дорога, ≥4 полосы, разделительная, возможны примыкания на одном уровне без пересечения потоков",
        speedLimit = 12,
    )

    val roadCategory1C = RoadCategoryEntity(
        id = 3,
        uid = UUID.randomUUID(),
        name = "IВ",
        description = "≥4 полосы, ширина 3,75 м, разделительная, допускаются пересечения со светофорами",
        speedLimit = 15,
    )

    val roadCategory2 = RoadCategoryEntity(
        id = 4,
        uid = UUID.randomUUID(),
        name = "II",
        description = "2-4 полосы, ширина 3,5-3,75 м",
        speedLimit = 20,
    )

    val roadCategory3 = RoadCategoryEntity(
        id = 5,
        uid = UUID.randomUUID(),
        name = "III",
        description = "2 полосы, ширина 3,5 м",
        speedLimit = 30,
    )

    val roadCategory4 = RoadCategoryEntity(
        id = 6,
        uid = UUID.randomUUID(),
        name = "IV",
        description = "2 полосы, ширина 3,0 м",
        speedLimit = 40,
    )

    /**
     * The only category with a liquidation term but no entries in maintenanceCriterion524.
     */
    val roadCategory5 = RoadCategoryEntity(
        id = 7,
        uid = UUID.randomUUID(),
        name = "V",
        description = "1 полоса, ширина 4,5 м",
        speedLimit = 50,
    )

    /**
     * Its id 524 matches the code "5.2.4" with the dots removed. Both measured units point at
     * measurementUnitM2, while `percentUnit` is free text rather than a unit id. Only the
     * high-load liquidation period carries an explicit time unit.
     */
    val defectType524 = DefectTypeEntity(
        id = 524,
        uid = UUID.randomUUID(),
        normativeDocumentId = normativeDocumentGOST_50597_2017.id,
        defectTypeGroupId = defectTypeGroup52.id,
        season = Season.SUMMER,
        code = "5.2.4",
        name = "Повреждения (выбоины, просадки, проломы) покрытия проезжей части площадью\n" +
                "менее 0,06 кв.м, длиной менее 15 см, глубиной менее 5 см на участке полосы движения\n" +
                "длиной 100 м",
        colleagueName = "Дефект покрытия проезжей части",
        description = "Покрытие проезжей части не должно иметь дефектов в виде выбоин, просадок, проломов,\n" +
                "колей и иных повреждений. Повреждения (выбоины, просадки, проломы) площадью менее\n" +
                "0,06 кв.м, длиной менее 15 см, глубиной менее 5 см на участке полосы движения\n" +
                "длиной 100 м, площадью, кв.м, более",
        regulationsStraight = 5002004,
        percentStraight = 0.5,
        percentCurveRadius = 0.25,
        liquidationPeriodLowLoad = 5,
        liquidationPeriodHighLoad = 5,
        liquidationPeriodHighLoadTimeUnit = TimeUnit.HOUR,
        isNew = false,
        measurementParametersDescription = "Повреждения (выбоины, просадки, проломы) площадью менее 0,06 кв.м, длиной менее 15 см,\n" +
                "глубиной менее 5 см на участке полосы движения длиной 100 м, площадью, кв.м, более",
        straightUnit = measurementUnitM2.id,
        percentUnit = "на 1000 кв. м общей площади неукреплённых обочин, не более",
        curveRadiusUnit = measurementUnitM2.id,
    )

    // Критерии по категориям дорог, службам содержания (1, 2) и уровням содержания (1-3)
    val maintenanceCriterion524 = mutableListOf(
        MaintenanceCriterionEntity(
            id = 24,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 1,
            deviation = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 22,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 2,
            deviation = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 13,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 3,
            deviation = 0.0,
        ),

        MaintenanceCriterionEntity(
            id = 1,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 1,
            deviation = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 6,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 2,
            deviation = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 11,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 3,
            deviation = 0.0,
        ),

        MaintenanceCriterionEntity(
            id = 19,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 1,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 15,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 2,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 10,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 3,
            deviation = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 27,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 1,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 23,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 2,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 21,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 3,
            deviation = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 17,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 1,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 35,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 2,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 32,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 3,
            deviation = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 5,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 1,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 7,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 2,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 26,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 3,
            deviation = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 14,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 1,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 34,
            uid = UUID.randomUUID(),
            defectTypeId = 4,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 2,
            deviation = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 20,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 3,
            deviation = 7.0,
        ),

        MaintenanceCriterionEntity(
            id = 12,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 1,
            deviation = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 9,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 2,
            deviation = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 31,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 3,
            deviation = 7.0,
        ),

        MaintenanceCriterionEntity(
            id = 16,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 1,
            deviation = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 28,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 2,
            deviation = 15.0,
        ),
        MaintenanceCriterionEntity(
            id = 29,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 3,
            deviation = 15.0,
        ),

        MaintenanceCriterionEntity(
            id = 2,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 1,
            deviation = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 8,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 2,
            deviation = 10.0,
        ),
        MaintenanceCriterionEntity(
            id = 25,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 3,
            deviation = 10.0,
        ),

        MaintenanceCriterionEntity(
            id = 4,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 1,
            deviation = 15.0,
        ),
        MaintenanceCriterionEntity(
            id = 30,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 2,
            deviation = 15.0,
        ),
        MaintenanceCriterionEntity(
            id = 33,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 1,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 3,
            deviation = 15.0,
        ),

        MaintenanceCriterionEntity(
            id = 3,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 1,
            deviation = 10.0,
        ),
        MaintenanceCriterionEntity(
            id = 36,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 2,
            deviation = 10.0,
        ),
        MaintenanceCriterionEntity(
            id = 18,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            maintenanceServiceId = 2,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 3,
            deviation = 10.0,
        ),
    )

    val liquidationTerms524 = listOf(
        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory1A.id,
            term = 5
        ),

        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory1B.id,
            term = 5
        ),

        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory1C.id,
            term = 5
        ),

        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory2.id,
            term = 7
        ),

        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory3.id,
            term = 10
        ),

        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory4.id,
            term = 14
        ),

        LiquidationTermEntity(
            id = 5241,
            uid = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory5.id,
            term = 20
        )
    )

    /**
     * Ids 1 to 3 are the `maintenanceLevelId` values used by maintenanceCriterion524. Penalty does
     * not follow id order (100, 10, 50), so sorting by id does not sort by penalty. All three
     * levels belong to maintenance service 1.
     */
    val maintenanceLevel524 = listOf(
        MaintenanceLevelEntity(
            id = 1,
            uid = UUID.randomUUID(),
            maintenanceServiceId = 1,
            name = "Высокий",
            penalty = 100
        ),
        MaintenanceLevelEntity(
            id = 2,
            uid = UUID.randomUUID(),
            maintenanceServiceId = 1,
            name = "Допустимый",
            penalty = 10
        ),
        MaintenanceLevelEntity(
            id = 3,
            uid = UUID.randomUUID(),
            maintenanceServiceId = 1,
            name = "Средний",
            penalty = 50
        )
    )

    /**
     * Both entries point at normative document 1, the non-archived "Приказ 163". They set only the
     * fields shown, so season, units and periods keep the DefectTypeEntity defaults.
     */
    val defectTypeSimilar524 = listOf(
        DefectTypeEntity(
            id = 24,
            uid = UUID.randomUUID(),
            normativeDocumentId = 1,
            code = "24",
            name = "Загрязнение на поверхности дорожных знаков, ограждений, затрудняющее их восприятие, а также не обеспечивающее световозвращающий  эффект.",
            colleagueName = "Загрязнения на знаках и ограждениях",
        ),
        DefectTypeEntity(
            id = 13,
            uid = UUID.randomUUID(),
            normativeDocumentId = 1,
            code = "8.8",
            name = "Формирование снежных валов на улицах",
            colleagueName = "Снежные валы на улицах",
        )
    )

    /**
     * Order matches ids 1 to 7. Code that maps a list position to a category relies on this order.
     */
    val roadCategories = listOf(
        roadCategory1A,
        roadCategory1B,
        roadCategory1C,
        roadCategory2,
        roadCategory3,
        roadCategory4,
        roadCategory5,
    )

    /**
     * Named arguments are followed by positional ones, which bind by constructor parameter
     * position. Reordering or inserting parameters in ControlledObjectEntity would silently shift
     * these values into other fields.
     */
    val controlledObject = ControlledObjectEntity(
        id = 1,
        uid = UUID.randomUUID(),
        name = "Съезд № 5 (№9 ТЗ) от п. Зайцево на М-1 «Беларусь»",
        isEditable = false,
        null,
        0,
        0,
        0.0,
        0,
        0.0,
        0,
        0.0,
        Date(),
    )

    /**
     * `controlledObjectId` is the literal 1 rather than `controlledObject.id`, so the link only
     * holds while controlledObject keeps id 1. The positional arguments after the named ones
     * depend on the constructor's parameter order in the same way.
     */
    val controlledSection = ControlledSectionEntity(
        id = 1,
        uid = UUID.randomUUID(),
        controlledObjectId = 1,
        drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
        0,
        null,
        false,
        null,
        null,
        PositionOnRoad(2, 124.0, 4, 289.0),
        0,
        Date(),
    )

    /**
     * The trailing `Date()` is positional and binds to the parameter after `executorNameList`. The
     * name strings contain no space before the opening quote, so matching must use them exactly as
     * written.
     */
    val directive = Directive(
        id = 1,
        uid = UUID.randomUUID(),
        number = "1",
        issueDate = Date(),
        eliminationDate = Date(),
        status = DirectiveStatus.SUBMITTED,
        inspectorName = "Иванов И.И.",
        executorNameList = listOf("ООО'Ромашка'", "ООО'Лютик'", "ООО'Василёк'"),
        Date(),
    )

    /**
     * Fourteen directives by status: SUBMITTED ids 1, 2, 9, 11, 12, 14 (six), ELIMINATED 3, 5, 8
     * (three), REQUIRES_ELIMINATION_VERIFICATION 4, 10 (two) and CLOSED 6, 7, 13 (three). `copy`
     * keeps every field not passed, so all entries share the first directive's uid, inspectorName
     * and executor list. Look them up by id or number, never by uid.
     */
    val directiveListExample = listOf(
        directive,
        directive.copy(id = 2, number = "2", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(id = 3, number = "3", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.ELIMINATED),
        directive.copy(
            id = 4,
            number = "4",
            issueDate = Date(),
            eliminationDate = Date(),
            status = DirectiveStatus.REQUIRES_ELIMINATION_VERIFICATION
        ),
        directive.copy(id = 5, number = "5", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.ELIMINATED),
        directive.copy(id = 6, number = "6", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.CLOSED),
        directive.copy(id = 7, number = "7", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.CLOSED),
        directive.copy(id = 8, number = "8", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.ELIMINATED),
        directive.copy(id = 9, number = "9", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(
            id = 10,
            number = "10",
            issueDate = Date(),
            eliminationDate = Date(),
            status = DirectiveStatus.REQUIRES_ELIMINATION_VERIFICATION
        ),
        directive.copy(id = 11, number = "11", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(id = 12, number = "12", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(id = 13, number = "13", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.CLOSED),
        directive.copy(id = 14, number = "14", issueDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
    )
}
