package com.selleza.indorcurator.ui.documents.list

/**
 * Режим иконки фильтра списка.
 */
internal enum class FilterMode { NONE, FILTER_OFF, FILTER_ON }
