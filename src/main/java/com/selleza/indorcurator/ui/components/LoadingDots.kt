/*
 * Draws a three-dot loading indicator: LoadingDotsAnimation gets one looping alpha per dot from
 * animateAlphaWithDelay, each offset in time, and passes each value to LoadingDot, which paints a
 * circle at that opacity.
 */
package com.selleza.indorcurator.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_SMALL

@Composable
fun LoadingDot(
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    color: Color
) {
    Canvas(modifier = modifier) {
        // With no radius or center given, drawCircle fills the largest circle that fits, centered
        // in the 8 dp canvas.
        drawCircle(
            color = color,
            alpha = alpha
        )
    }
}

/**
 * Three dots that light up one after another, each 600 ms after the one before, over and over.
 */
@Composable
fun LoadingDotsAnimation() {
    val alphas = listOf(0, 600, 1200).map { delay -> animateAlphaWithDelay(delay, 600) }
    Row(horizontalArrangement = Arrangement.spacedBy(PADDING_SMALL)) {
        alphas.forEach { alpha ->
            LoadingDot(Modifier.size(8.dp), alpha.value, MaterialTheme.colorScheme.primary)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LoadingDotsPreview() {
    IndorCuratorTheme {
        LoadingDotsAnimation()
    }
}

/**
 * Returns an alpha that is 0 until delay, rises linearly to 1 over duration, stays at 1 until the
 * cycle ends, then restarts at 0; each call builds its own infinite transition.
 */
@Composable
fun animateAlphaWithDelay(delay: Int, duration: Int): State<Float> {
    val infiniteTransition = rememberInfiniteTransition()
    return infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // A cycle three durations long fits three staggered dots: for delay 1200 and
                // duration 600, the ramp ends at 1800 ms, the last moment of the cycle.
                durationMillis = duration * 3
                0f at delay using LinearEasing
                1f at delay + duration using LinearEasing
            }
        ),
        label = "loadingDots"
    )
}
