package com.selleza.indorcurator.navigation.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * A feature of the app: the route that opens it and the screens that it adds to the app's graph.
 */
interface FeatureApi {
    fun route(): String

    fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController)
}

fun NavGraphBuilder.register(featureApi: FeatureApi, navController: NavHostController) {
    featureApi.registerGraph(this, navController)
}
