package com.selleza.indorcurator.ui.defects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** The fixation graph's start screen ("add"), as NavigationGraphBuilderAction registers it. */
fun AddDefectGraphContent(
    navController: NavHostController,
    feature: DefectFeature,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DefectFixationDestination(navController, feature, it)
}

/** The preview of the new defect, where it is saved. */
fun FinishDefectFixationContent(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DefectFixationContent(navController, it)
}
