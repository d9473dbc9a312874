package com.selleza.indorcurator.ui.documents

import androidx.navigation.NavController
import com.selleza.common.utils.safePopBackStack

internal class DocumentsFeatureRegisterGraph3_1(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
