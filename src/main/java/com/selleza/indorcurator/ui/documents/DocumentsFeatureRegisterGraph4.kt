package com.selleza.indorcurator.ui.documents

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.document.ui.typeCard.DefectTypeCardScreen

internal class DocumentsFeatureRegisterGraph4(
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        DefectTypeCardScreen(
            onUpClicked = navController::safePopBackStack,
            onAnalogueDefectTypeClicked = { analogueDefectId ->
                navController.navigate(
                    route = feature.routeToScreenDefectType(
                        defectTypeId = analogueDefectId,
                    ),
                )
            },
        )
    }
}
