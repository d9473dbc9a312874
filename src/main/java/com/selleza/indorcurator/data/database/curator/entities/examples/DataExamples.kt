/*
 * Holds fixed sample records for the road-maintenance entities as properties of one Kotlin object,
 * built once when the object is first accessed. Records refer to each other by id: both defect
 * groups and defect type 524 point at normative document 5, the 36 maintenance criteria for 524
 * cover road category ids 1 to 6, parameters 1 and 2 and maintenance levels 1 to 3, and the
 * liquidation terms add category id 7. Each criterion id from 1 to 36 occurs exactly once, though
 * not in list order. Properties are initialized in declaration order, so a record must be declared
 * above any property that reads it. Every externalId is a fresh random UUID and every Date is the
 * time of initialization, so neither repeats across process runs.
 */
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
 * As a Kotlin object there is one instance, and its records and lists are shared by every caller.
 * maintenanceCriterion524 is built with mutableListOf, so an add or remove by one caller is seen
 * by every later reader in the same process. Tests that change it can therefore affect each other.
 */
object DataExamples {
    /**
     * It is placed fourth in normativeDocuments. No other record in this object refers to id 4.
     */
    val normativeDocumentConcession = NormativeDocumentEntity(
        id = 4,
        externalId = UUID.randomUUID(),
        shortName = "КС",
        fullName = "Концессионное соглашение",
    )
    /**
     * Id 5 is read through `.id` by defectTypeGroup43, defectTypeGroup52 and defectType524, so
     * changing it here moves all three records with it. Records that use document 1 write that id
     * as a literal instead.
     */
    val normativeDocumentGOST_50597_2017 = NormativeDocumentEntity(
        id = 5,
        externalId = UUID.randomUUID(),
        shortName = "ГОСТ Р 50597-2017",
        fullName = "ГОСТ Р 50597-2017 (Для участков дорог по городским и сельским поселениям). Дороги автомобильные и улицы. ТРЕБОВАНИЯ К ЭКСПЛУАТАЦИОННОМУ СОСТОЯНИЮ, ДОПУСТИМОМУ ПО УСЛОВИЯМ ОБЕСПЕЧЕНИЯ БЕЗОПАСНОСТИ ДОРОЖНОГО ДВИЖЕНИЯ. МЕТОДЫ КОНТРОЛЯ",
    )

    /**
     * Shares its short and long name with id 3; only the id and `isArchive = true` tell the two
     * apart.
     */
    val archiveNormativeDocumentGOST_33181_2014 = NormativeDocumentEntity(
        id = 8,
        externalId = UUID.randomUUID(),
        shortName = "ГОСТ 33181-2014",
        fullName = "ГОСТ 33181-2014. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЗИМНЕГО СОДЕРЖАНИЯ",
        isArchive = true,
    )

    /**
     * Shares its short and long name with id 1; only the id and `isArchive = true` tell the two
     * apart.
     */
    val archiveNormativeDecree_163 = NormativeDocumentEntity(
        id = 9,
        externalId = UUID.randomUUID(),
        shortName = "Приказ 163",
        fullName = "Приказ Минтранса России от 8 июня 2012 г. № 163 «Порядок проведения оценки уровня содержания автомобильных дорог общего пользования федерального значения»",
        isArchive = true,
    )

    /**
     * Holds nine documents with ids 1 to 9 in list order. Entries 4, 5, 8 and 9 are the named
     * properties above, and they must stay declared before this list: a property declared below it
     * would still be null while the list is built. A lookup by shortName finds two records for
     * "Приказ 163" (ids 1 and 9) and two for "ГОСТ 33181-2014" (ids 3 and 8), one active and one
     * archived. Filter on isArchive to get just one of each.
     */
    val normativeDocuments = listOf(
        NormativeDocumentEntity(
            id = 1,
            externalId = UUID.randomUUID(),
            shortName = "Приказ 163",
            fullName = "Приказ Минтранса России от 8 июня 2012 г. № 163 «Порядок проведения оценки уровня содержания автомобильных дорог общего пользования федерального значения»",
        ),
        NormativeDocumentEntity(
            id = 2,
            externalId = UUID.randomUUID(),
            shortName = "ГОСТ Р 59434-2021",
            fullName = "ГОСТ Р 59434-2021. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЗИМНЕГО СОДЕРЖАНИЯ"
        ),
        NormativeDocumentEntity(
            id = 3,
            externalId = UUID.randomUUID(),
            shortName = "ГОСТ 33181-2014",
            fullName = "ГОСТ 33181-2014. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЗИМНЕГО СОДЕРЖАНИЯ"
        ),
        normativeDocumentConcession,
        normativeDocumentGOST_50597_2017,
        NormativeDocumentEntity(
            id = 6,
            externalId = UUID.randomUUID(),
            shortName = "ГОСТ Р 59292-2021",
            fullName = "ГОСТ Р 59292-2021. Дороги автомобильные общего пользования. ТРЕБОВАНИЯ К УРОВНЮ ЛЕТНЕГО СОДЕРЖАНИЯ",
        ),
        NormativeDocumentEntity(
            id = 7,
            externalId = UUID.randomUUID(),
            shortName = "Контракт на содержание",
            fullName = "Контракт от 12.04.2018 № ДОГ-0027-18"
        ),
        archiveNormativeDocumentGOST_33181_2014,
        archiveNormativeDecree_163
    )

    /**
     * normativeDocumentId comes from the document property, so it follows any change to that
     * document's id. The group's own id 43 is a plain literal.
     */
    val defectTypeGroup43 = DefectTypeGroupEntity(
        id = 43,
        externalId = UUID.randomUUID(),
        normativeDocumentId = normativeDocumentGOST_50597_2017.id,
        name = "2. Земляное полотно, полоса отвода и водоотвод",
    )

    /**
     * defectType524 links to this group through defectTypeGroupId. Like group 43, the group
     * belongs to document 5.
     */
    val defectTypeGroup52 = DefectTypeGroupEntity(
        id = 52,
        externalId = UUID.randomUUID(),
        normativeDocumentId = normativeDocumentGOST_50597_2017.id,
        name = "5.2 Покрытие проезжей части"
    )

    /**
     * Both groups carry normativeDocumentId 5. Filtering this list by id 5 returns both groups,
     * and any other document id returns an empty list.
     */
    val defectTypeGroups = listOf(defectTypeGroup43, defectTypeGroup52)

    /**
     * Id 2 is used for both `primaryCriterionUnitId` and `secondaryCriterionUnitId` of defectType524.
     */
    val measurementUnitM2 = MeasurementUnitEntity(
        id = 2,
        externalId = UUID.randomUUID(),
        shortName = "м²",
        fullName1 = "квадратные метры",
    )

    /**
     * Road category ids run from 1 to 7 in the order of roadCategories, so an id is not the
     * category number: roadCategory2 has id 4 and roadCategory5 has id 7. The name strings use
     * Cyrillic letters such as Б, while the property names use Latin letters, so comparing a name
     * against Latin text does not match. For defect 524, every criterion value in this category is
     * 0.0.
     */
    val roadCategory1A = RoadCategoryEntity(
        id = 1,
        externalId = UUID.randomUUID(),
        name = "IА",
        description = "Автомагистраль, ≥4 полосы, разделительная, без примыканий на одном уровне",
    )

    /**
     * Id 2. Its criteria for defect 524 are 5.0 for every level and both parameters, the same as
     * for roadCategory1C. Its liquidation term is 5.
     */
    val roadCategory1B = RoadCategoryEntity(
        id = 2,
        externalId = UUID.randomUUID(),
        name = "IБ",
        description = "Скоростная дорога, ≥4 полосы, разделительная, возможны примыкания на одном уровне без пересечения потоков",
    )

    /**
     * The property is named with a C, but its name string is "IВ" and its id is 3. Its criteria
     * for defect 524 are 5.0 throughout, and its liquidation term is 5.
     */
    val roadCategory1C = RoadCategoryEntity(
        id = 3,
        externalId = UUID.randomUUID(),
        name = "IВ",
        description = "≥4 полосы, ширина 3,75 м, разделительная, допускаются пересечения со светофорами",
    )

    /**
     * Id 4. For defect 524, both parameters rise from 5.0 at level 1 to 7.0 at levels 2 and 3. The
     * matching liquidation term is 7.
     */
    val roadCategory2 = RoadCategoryEntity(
        id = 4,
        externalId = UUID.randomUUID(),
        name = "II",
        description = "2-4 полосы, ширина 3,5-3,75 м",
    )

    /**
     * Id 5. For defect 524 the two parameters differ here: parameter 1 goes 7.0, 15.0, 15.0 over
     * levels 1 to 3, and parameter 2 goes 7.0, 10.0, 10.0. The liquidation term is 10.
     */
    val roadCategory3 = RoadCategoryEntity(
        id = 5,
        externalId = UUID.randomUUID(),
        name = "III",
        description = "2 полосы, ширина 3,5 м",
    )

    /**
     * Id 6 is the last category with maintenance criteria for defect 524: 15.0 at every level for
     * parameter 1 and 10.0 at every level for parameter 2. The liquidation term is 14.
     */
    val roadCategory4 = RoadCategoryEntity(
        id = 6,
        externalId = UUID.randomUUID(),
        name = "IV",
        description = "2 полосы, ширина 3,0 м",
    )

    /**
     * Id 7 appears in liquidationTerms524 with value 20 but has no entry in
     * maintenanceCriterion524. A criterion lookup for this category and defect 524 therefore finds
     * nothing.
     */
    val roadCategory5 = RoadCategoryEntity(
        id = 7,
        externalId = UUID.randomUUID(),
        name = "V",
        description = "1 полоса, ширина 4,5 м",
    )

    /**
     * Its id 524 matches the code "5.2.4" with the dots removed. Both measured units point at
     * measurementUnitM2, while `secondaryCriterionName` is free text rather than a unit id. Only the
     * common liquidation term carries an explicit time unit.
     */
    val defectType524 = DefectTypeEntity(
        id = 524,
        externalId = UUID.randomUUID(),
        normativeDocumentId = normativeDocumentGOST_50597_2017.id,
        defectTypeGroupId = defectTypeGroup52.id,
        season = Season.SUMMER,
        code = "5.2.4",
        name = "Повреждения (выбоины, просадки, проломы) покрытия проезжей части площадью\n" +
                "менее 0,06 кв.м, длиной менее 15 см, глубиной менее 5 см на участке полосы движения\n" +
                "длиной 100 м",
        shortName = "Дефект покрытия проезжей части",
        description = "Покрытие проезжей части не должно иметь дефектов в виде выбоин, просадок, проломов,\n" +
                "колей и иных повреждений. Повреждения (выбоины, просадки, проломы) площадью менее\n" +
                "0,06 кв.м, длиной менее 15 см, глубиной менее 5 см на участке полосы движения\n" +
                "длиной 100 м, площадью, кв.м, более",
        commonLiquidationTermValue = 5,
        commonLiquidationTermUnit = TimeUnit.HOUR,
        primaryCriterionName = "Повреждения (выбоины, просадки, проломы) площадью менее 0,06 кв.м, длиной менее 15 см,\n" +
                "глубиной менее 5 см на участке полосы движения длиной 100 м, площадью, кв.м, более",
        primaryCriterionUnitId = measurementUnitM2.id,
        secondaryCriterionName = "на 1000 кв. м общей площади неукреплённых обочин, не более",
        secondaryCriterionUnitId = measurementUnitM2.id,
    )

    // Критерии по категориям дорог, номерам параметров (1, 2) и уровням содержания (1-3)
    val maintenanceCriterion524 = mutableListOf(
        MaintenanceCriterionEntity(
            id = 24,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 1,
            value = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 22,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 2,
            value = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 13,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 3,
            value = 0.0,
        ),

        MaintenanceCriterionEntity(
            id = 1,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 1,
            value = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 6,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 2,
            value = 0.0,
        ),
        MaintenanceCriterionEntity(
            id = 11,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1A.id,
            maintenanceLevelId = 3,
            value = 0.0,
        ),

        MaintenanceCriterionEntity(
            id = 19,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 1,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 15,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 2,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 10,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 3,
            value = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 27,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 1,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 23,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 2,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 21,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1B.id,
            maintenanceLevelId = 3,
            value = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 17,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 1,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 35,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 2,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 32,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 3,
            value = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 5,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 1,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 7,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 2,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 26,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory1C.id,
            maintenanceLevelId = 3,
            value = 5.0,
        ),

        MaintenanceCriterionEntity(
            id = 14,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 1,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 34,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 2,
            value = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 20,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 3,
            value = 7.0,
        ),

        MaintenanceCriterionEntity(
            id = 12,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 1,
            value = 5.0,
        ),
        MaintenanceCriterionEntity(
            id = 9,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 2,
            value = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 31,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory2.id,
            maintenanceLevelId = 3,
            value = 7.0,
        ),

        MaintenanceCriterionEntity(
            id = 16,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 1,
            value = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 28,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 2,
            value = 15.0,
        ),
        MaintenanceCriterionEntity(
            id = 29,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 3,
            value = 15.0,
        ),

        MaintenanceCriterionEntity(
            id = 2,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 1,
            value = 7.0,
        ),
        MaintenanceCriterionEntity(
            id = 8,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 2,
            value = 10.0,
        ),
        MaintenanceCriterionEntity(
            id = 25,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory3.id,
            maintenanceLevelId = 3,
            value = 10.0,
        ),

        MaintenanceCriterionEntity(
            id = 4,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 1,
            value = 15.0,
        ),
        MaintenanceCriterionEntity(
            id = 30,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 2,
            value = 15.0,
        ),
        MaintenanceCriterionEntity(
            id = 33,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 1,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 3,
            value = 15.0,
        ),

        MaintenanceCriterionEntity(
            id = 3,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 1,
            value = 10.0,
        ),
        MaintenanceCriterionEntity(
            id = 36,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 2,
            value = 10.0,
        ),
        MaintenanceCriterionEntity(
            id = 18,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            parameterNo = 2,
            roadCategoryId = roadCategory4.id,
            maintenanceLevelId = 3,
            value = 10.0,
        ),
    )

    /**
     * Gives defect 524 one term for each road category id from 1 to 7, with values 5, 5, 5, 7, 10,
     * 14, 20, which never fall as the id rises. All seven entries share id 5241, so associateBy on
     * id keeps only the last one (value 20, roadCategory5). Only the roadCategoryId and value
     * differ between entries. The first value, 5, equals commonLiquidationTermValue of
     * defectType524. The DataExamples prefix names the same properties as the bare names used
     * elsewhere in this object.
     */
    val liquidationTerms524 = listOf(
        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory1A.id,
            value = 5
        ),

        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory1B.id,
            value = 5
        ),

        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory1C.id,
            value = 5
        ),

        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory2.id,
            value = 7
        ),

        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory3.id,
            value = 10
        ),

        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory4.id,
            value = 14
        ),

        LiquidationTermEntity(
            id = 5241,
            externalId = UUID.randomUUID(),
            defectTypeId = defectType524.id,
            roadCategoryId = DataExamples.roadCategory5.id,
            value = 20
        )
    )

    /**
     * Ids 1 to 3 are the `maintenanceLevelId` values used by maintenanceCriterion524. Priority does
     * not follow id order (100, 10, 50), so sorting by id does not sort by priority. All three
     * levels belong to normative document 1.
     */
    val maintenanceLevel524 = listOf(
        MaintenanceLevelEntity(
            id = 1,
            externalId = UUID.randomUUID(),
            normativeDocumentId = 1,
            name = "Высокий",
            priority = 100
        ),
        MaintenanceLevelEntity(
            id = 2,
            externalId = UUID.randomUUID(),
            normativeDocumentId = 1,
            name = "Допустимый",
            priority = 10
        ),
        MaintenanceLevelEntity(
            id = 3,
            externalId = UUID.randomUUID(),
            normativeDocumentId = 1,
            name = "Средний",
            priority = 50
        )
    )

    /**
     * Holds two defect types from document 1 rather than document 5, which is where defectType524
     * belongs. Season, group, terms and criteria are not passed, so those fields take the
     * constructor's defaults. Code and id agree for the first record ("24" and 24) but not for the
     * second ("8.8" and 13). Neither id is a defectTypeId in maintenanceCriterion524. That list
     * also uses the numbers 24 and 13, but there they are criterion ids.
     */
    val defectTypeSimilar524 = listOf(
        DefectTypeEntity(
            id = 24,
            externalId = UUID.randomUUID(),
            normativeDocumentId = 1,
            code = "24",
            name = "Загрязнение на поверхности дорожных знаков, ограждений, затрудняющее их восприятие, а также не обеспечивающее световозвращающий  эффект.",
            shortName = "Загрязнения на знаках и ограждениях",
        ),
        DefectTypeEntity(
            id = 13,
            externalId = UUID.randomUUID(),
            normativeDocumentId = 1,
            code = "8.8",
            name = "Формирование снежных валов на улицах",
            shortName = "Снежные валы на улицах",
        )
    )

    /**
     * Lists all seven categories in id order, 1 to 7. Every property it names is declared above
     * it, which declaration-order initialization requires.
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
     * The nine unnamed arguments after isSeparatedDrivingDirections fill the following constructor
     * parameters by position. Kotlin allows this only because the named arguments sit in their own
     * positions. Reordering or inserting a constructor parameter would shift these values without
     * any compile error, as long as the types still fit. The Date is taken when the object is
     * initialized.
     */
    val controlledObject = ControlledObjectEntity(
        id = 1,
        externalId = UUID.randomUUID(),
        name = "Съезд № 5 (№9 ТЗ) от п. Зайцево на М-1 «Беларусь»",
        isSeparatedDrivingDirections = false,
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
     * controlledObjectId is the literal 1. It equals controlledObject.id but is not read from it,
     * so changing one id leaves the other pointing elsewhere. As in controlledObject, the unnamed
     * arguments after drivingDirection fill the following parameters by position, including the
     * PositionOnRoad value and the final Date.
     */
    val controlledSection = ControlledSectionEntity(
        id = 1,
        externalId = UUID.randomUUID(),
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
     * creationDate and eliminationDate come from two separate Date() calls made at initialization,
     * so they are equal or only milliseconds apart. The unnamed trailing Date() fills the
     * parameter after customers. The three-entry customers list is the same list in every copy
     * made in directiveListExample.
     */
    val directive = Directive(
        dbId = 1,
        serverId = UUID.randomUUID(),
        number = "1",
        creationDate = Date(),
        eliminationDate = Date(),
        status = DirectiveStatus.SUBMITTED,
        performer = "Иванов И.И.",
        customers = listOf("ООО'Ромашка'", "ООО'Лютик'", "ООО'Василёк'"),
        Date(),
    )

    /**
     * Holds fourteen directives whose dbId and number both run from 1 to 14. copy keeps every
     * argument it is not given, so all entries share the first directive's serverId, performer,
     * customers and trailing Date. Each entry gets fresh creation and elimination Dates, taken in
     * list order. Status counts: SUBMITTED 6 (1, 2, 9, 11, 12, 14), ELIMINATED 3 (3, 5, 8),
     * REQUIRES_ELIMINATION_VERIFICATION 2 (4, 10) and CLOSED 3 (6, 7, 13). A filter on any of
     * these four statuses therefore returns at least two entries.
     */
    val directiveListExample = listOf(
        directive,
        directive.copy(dbId = 2, number = "2", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(dbId = 3, number = "3", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.ELIMINATED),
        directive.copy(
            dbId = 4,
            number = "4",
            creationDate = Date(),
            eliminationDate = Date(),
            status = DirectiveStatus.REQUIRES_ELIMINATION_VERIFICATION
        ),
        directive.copy(dbId = 5, number = "5", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.ELIMINATED),
        directive.copy(dbId = 6, number = "6", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.CLOSED),
        directive.copy(dbId = 7, number = "7", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.CLOSED),
        directive.copy(dbId = 8, number = "8", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.ELIMINATED),
        directive.copy(dbId = 9, number = "9", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(
            dbId = 10,
            number = "10",
            creationDate = Date(),
            eliminationDate = Date(),
            status = DirectiveStatus.REQUIRES_ELIMINATION_VERIFICATION
        ),
        directive.copy(dbId = 11, number = "11", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(dbId = 12, number = "12", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
        directive.copy(dbId = 13, number = "13", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.CLOSED),
        directive.copy(dbId = 14, number = "14", creationDate = Date(), eliminationDate = Date(), status = DirectiveStatus.SUBMITTED),
    )
}
