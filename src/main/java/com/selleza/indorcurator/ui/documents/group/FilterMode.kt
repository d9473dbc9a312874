package com.selleza.indorcurator.ui.documents.group

/**
 * Режим поиска на экране списка групп типов дефектов
 */
internal enum class FilterMode {
    NONE,       // Без фильтрации
    FILTER_ON,  // Включена фильтрация
    SEARCH_ON   // Включен поиск с использованием фильтра
}
