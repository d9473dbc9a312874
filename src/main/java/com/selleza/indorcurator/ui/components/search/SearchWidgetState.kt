package com.selleza.indorcurator.ui.components.search

/**
 * Whether a screen's top bar shows the [SearchWidget] (OPENED) or its usual bar (CLOSED).
 */
enum class SearchWidgetState {
    OPENED,
    CLOSED,
}
