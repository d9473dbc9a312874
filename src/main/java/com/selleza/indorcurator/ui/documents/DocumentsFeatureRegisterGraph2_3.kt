package com.selleza.indorcurator.ui.documents

import androidx.navigation.NavHostController

internal class DocumentsFeatureRegisterGraph2_3(
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = feature.routeToScreenFilter())
    }
}
