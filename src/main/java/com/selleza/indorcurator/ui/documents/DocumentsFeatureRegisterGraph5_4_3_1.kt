/*
 * A shared popUpTo configuration that also removes the target destination itself from the back
 * stack.
 */
package com.selleza.indorcurator.ui.documents

import androidx.navigation.PopUpToBuilder

internal object DocumentsFeatureRegisterGraph5_4_3_1 : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
