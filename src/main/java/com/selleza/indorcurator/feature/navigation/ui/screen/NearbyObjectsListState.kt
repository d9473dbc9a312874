package com.selleza.indorcurator.feature.navigation.ui.screen

/**
 * Состояние отображаемого листа
 * @param DEFECTS Список дефектов вблизи
 * @param CONSTRUCTION_ELEMENTS Список ближайших элементов конструкции
 */
enum class NearbyObjectsListState {
    /**
     * Only two modes, so an exhaustive when must handle both values.
     */
    DEFECTS, CONSTRUCTION_ELEMENTS
}
