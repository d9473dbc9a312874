/*
 * Shows a short toast with the action's message for ShowToast actions and ignores every other
 * ViewAction.
 */
package com.selleza.indorcurator.ui.settings.map

import android.content.Context
import android.widget.Toast

class ViewActionToastHandler(private val context: Context) {
    suspend operator fun invoke(
        action: ViewAction,
    ) {
        if (action is ViewAction.ShowToast) {
            Toast.makeText(context, action.message, Toast.LENGTH_SHORT).show()
        }
    }
}
