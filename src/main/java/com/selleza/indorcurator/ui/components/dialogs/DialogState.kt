package com.selleza.indorcurator.ui.components.dialogs

/**
 * Which dialog [TypedCustomAlertDialog] shows; HIDDEN shows none.
 */
enum class DialogState {
    HIDDEN,
    INFO,
    SAVE,
    DELETE,
    CREATE_TEMPLATE,
    REQUIRED_FIELDS_NOT_FILLED,
    EXIT_CONFIRMATION,
    PERMISSION_DENIED,
}
