package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavHostController
import com.selleza.indorcurator.ui.documents.DocumentsFeature.Scenario

internal class DocumentsFeatureRegisterGraph5_2(
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) : () -> Unit {
    override fun invoke() {
        Log.i(
            "IndorCurator",
            "onNormativeDocumentSelectClicked"
        )
        navController.navigate(
            route = feature.routeToScreenNormativeDocuments(
                scenario = Scenario.SELECT_DOC,
            ),
        )
    }
}
