/*
 * Fixed list of the kinds of data a synchronization run handles, each with a numeric id, a Russian
 * label and a group. The id, not the ordinal, identifies an item elsewhere:
 * SynchronizationProgress uses its decimal text as the storage key. Ids are not contiguous (18 and
 * 20 are unused), so an id cannot double as a position. No entry passes a state, so every entry
 * keeps Waiting, and because enum properties are fixed, live states are held in separate maps
 * instead.
 */
package com.selleza.indorcurator.synchronization.domain.model

import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState.Waiting
import com.selleza.indorcurator.synchronization.domain.model.SyncItemGroup.DICTIONARY
import com.selleza.indorcurator.synchronization.domain.model.SyncItemGroup.DOCUMENT
import com.selleza.indorcurator.synchronization.domain.model.SyncItemGroup.OBJECT

enum class SyncInfoItem(
    val id: Int,
    val description: String,
    val group: SyncItemGroup,
    val state: SyncInfoItemState = Waiting
) {
    MEASUREMENT_UNITS(1, "Единицы измерения", DICTIONARY),
    ROAD_CATEGORIES(2, "Категории дорог", DICTIONARY),
    ORGANIZATION_TYPES(3, "Виды организаций", DICTIONARY),
    NORMATIVE_DOCUMENTS(4, "Нормативные документы", DICTIONARY),
    CONSTRUCTION_ELEMENT_GROUPS(5, "Группы конструктивных элементов", DICTIONARY),
    CONSTRUCTION_ELEMENT_GROUPS_REPORT(6, "Группы конструкт. эл-ов ведомости", DICTIONARY),
    ORGANIZATIONS(7, "Организации", DICTIONARY),
    EMPLOYEES(8, "Сотрудники", DICTIONARY),
    INSPECTION_TYPES(9, "Типы проверок", DICTIONARY),
    DEFECT_TYPE_GROUPS(10, "Группы типов дефектов", DICTIONARY),
    CONSTRUCTION_ELEMENT_TYPES(11, "Типы конструктивных элементов", DICTIONARY),
    DEFECT_TYPES(12, "Типы дефектов", DICTIONARY),
    LIQUIDATION_TERM(13, "Сроки ликвидации", DICTIONARY),
    MAINTENANCE_LEVELS(14, "Уровни содержания", DICTIONARY),
    MAINTENANCE_CRITERIA(15, "Критерии содержания", DICTIONARY),
    CONTROLLED_OBJECTS(16, "Объекты контроля", OBJECT),
    CONTROLLED_SECTIONS(17, "Участки контроля", OBJECT),
    CONSTRUCTION_ELEMENTS(19, "Конструктивные элементы", OBJECT),
    INSPECTIONS(21, "Проверки", DOCUMENT),
    DIRECTIVES(22, "Предписания", DOCUMENT),
    DEFECTS(23, "Дефекты", DOCUMENT),
}
