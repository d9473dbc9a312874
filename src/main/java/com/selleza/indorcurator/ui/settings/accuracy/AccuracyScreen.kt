/*
 * Shows a settings screen where the user picks a location accuracy value in meters with a slider.
 * AccuracyScreen takes the view model from Koin, collects its uiState and passes the current
 * accuracy, plus callbacks, into a stateless composable. The stateless part keeps its own slider
 * position while dragging, colors the slider by the range the value falls in, and reports the
 * rounded integer back only when the drag ends. The view model's next state then re-seeds the
 * slider, so the stored accuracy and the slider position end up matching.
 */
package com.selleza.indorcurator.ui.settings.accuracy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.sliderGoodValue
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import kotlin.math.roundToInt

/**
 * Stateful entry point: the only place here that touches AccuracyViewModel, so the stateless
 * layout below can be previewed without Koin.
 */
@Composable
fun AccuracyScreen(
    onBackClicked: () -> Unit,
) {
    val viewModel: AccuracyViewModel = koinViewModel()
    // Each new uiState emission recomposes this function and passes the latest accuracy down.
    val uiState by viewModel.uiState.collectAsState()

    // The stateless layout receives only plain values and lambdas; changeAccuracy is reached only
    // through onAccuracyChanged.
    AccuracyScreenStateless(
        accuracy = uiState.accuracy,
        onAccuracyChanged = { viewModel.changeAccuracy(it) },
        onBackClicked = onBackClicked
    )
}

/**
 * The defaults (accuracy 15, no-op callbacks) are what the previews at the bottom render with.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccuracyScreenStateless(
    accuracy: Int = 15,
    onAccuracyChanged: (Int) -> Unit = {},
    onBackClicked: () -> Unit = {}
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text("Точность") },
                navigationIcon = { BackAction { onBackClicked() } },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                    navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent
                ),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(
                top = innerPadding.calculateTopPadding()
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(PADDING_BIG))
            Text(
                text = stringResource(id = R.string.accuracy_message),
                modifier = Modifier.padding(horizontal = PADDING_BIG)
            )
            Column(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Seeded from accuracy and reseeded whenever a later accuracy arrives from uiState,
                // because remember is keyed on it.
                var sliderValue by remember(accuracy) {
                    mutableFloatStateOf(
                        accuracy.toFloat()
                    )
                }

                // The bad range is tested before the good one, and anything outside both gets the
                // secondary color; for example, 12.0 gets sliderGoodValue, while 15.6 lies above
                // 15 and gets secondary even though its label reads 16.
                val sliderColor = when (sliderValue) {
                    in badAccuracyRange -> {
                        MaterialTheme.colorScheme.error
                    }

                    in goodAccuracyRange -> {
                        MaterialTheme.colorScheme.sliderGoodValue
                    }

                    else -> {
                        MaterialTheme.colorScheme.secondary
                    }
                }
                // Tick marks are made transparent so only the thumb and active track show the
                // range color.
                val colors = SliderDefaults.colors(
                    thumbColor = sliderColor,
                    activeTrackColor = sliderColor,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
                // Dragging only updates the local sliderValue, so the view model is not called on
                // every move.
                Slider(
                    value = sliderValue,
                    onValueChange = { sliderValue = it },
                    valueRange = accuracyRange,
                    steps = accuracyRange.endInclusive.roundToInt(),
                    onValueChangeFinished = {
                        onAccuracyChanged(sliderValue.roundToInt())
                    },
                    colors = colors
                )
                // The label rounds the same way as the committed value, so it shows what will be
                // saved, such as 14.4 shown as "14 м.".
                Text(
                    text = sliderValue.roundToInt().toString() + " м.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = PADDING_SMALL),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}


/**
 * Bounds of the slider; its upper end also sets the step count.
 */
val accuracyRange = 5f..30f

/**
 * Values from 5 to 15 inclusive are drawn in the theme's sliderGoodValue color.
 */
val goodAccuracyRange = 5f..15f

/**
 * Values in this range take the theme's error color.
 */
private val badAccuracyRange = 1f..3f

/**
 * Renders the stateless layout with its default accuracy of 15 in the app theme, without a view
 * model.
 */
@Composable
private fun AccuracyPreview() {
    IndorCuratorTheme {
        AccuracyScreenStateless()
    }
}

@Composable
private fun AccuracyDarkThemePreview() {
    // Same preview with the dark color scheme, to check the top bar and slider colors.
    IndorCuratorTheme(
        darkTheme = true
    ) {
        AccuracyScreenStateless()
    }
}
