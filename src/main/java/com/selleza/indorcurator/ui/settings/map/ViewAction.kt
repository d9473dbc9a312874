/*
 * One-off screen effects that show a message as a toast or an alert dialog.
 */
package com.selleza.indorcurator.ui.settings.map

sealed class ViewAction {
    data class ShowToast(val message: String) : ViewAction()
    data class ShowAlertDialog(val message: String) : ViewAction()
}
