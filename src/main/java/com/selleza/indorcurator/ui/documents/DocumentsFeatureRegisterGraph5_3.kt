package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavHostController
import com.selleza.indorcurator.ui.documents.DocumentsFeature.Scenario

internal class DocumentsFeatureRegisterGraph5_3(
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) : (Int) -> Unit {
    override fun invoke(forNormativeDocumentId: Int) {
        Log.i(
            "IndorCurator",
            "onDefectTypeGroupSelectClicked { forNormativeDocumentId = $forNormativeDocumentId \u2026 }"
        )
        navController.navigate(
            route = feature.routeToScreenDefectTypeGroups(
                scenario = Scenario.SELECT_GROUP,
                normativeDocumentId = forNormativeDocumentId,
            ),
        )
    }
}
