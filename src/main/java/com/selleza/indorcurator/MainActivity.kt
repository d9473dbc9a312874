package com.selleza.indorcurator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.compose.rememberNavController
import com.selleza.indorcurator.navigation.impl.AppNavGraph
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The app's one Activity: shows the navigation graph from the start route MainViewModel chooses,
 * with the role permissions as FeatureAccess.
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel = koinViewModel<MainViewModel>()
            val startRoute by viewModel.startRoute.collectAsState()
            val rolePermissions by viewModel.rolePermissions.collectAsState()
            IndorCuratorTheme {
                CompositionLocalProvider(FeatureAccess provides rolePermissions) {
                    startRoute?.let { AppNavGraph(startDestination = it, navController = rememberNavController()) }
                }
            }
        }
    }
}
