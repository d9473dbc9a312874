package com.selleza.indorcurator.ui.components.dialogs

/**
 * Which dialog a screen shows; HIDDEN shows none.
 */
enum class DialogState {
    HIDDEN,
    INFO,
    SAVE,
    DELETE,
    CREATE_TEMPLATE,
    EXIT_CONFIRMATION,
    PERMISSION_DENIED,
    REQUIRED_FIELDS_NOT_FILLED,
}
