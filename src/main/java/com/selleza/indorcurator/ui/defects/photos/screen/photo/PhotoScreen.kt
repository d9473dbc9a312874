/*
 * Shows one photo full-screen. PhotoScreen builds a Scaffold whose top bar shows the date
 * formatted by unixToFormattedString and a back action that calls the caller's onBackClicked. Its
 * body is PhotoContent, which loads the Uri with Coil inside a Zoomable container and draws the
 * image only after loading succeeds.
 */
package com.selleza.indorcurator.ui.defects.photos.screen.photo

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.selleza.indorcurator.ui.components.topbar.BackActionOnSystemUI
import com.selleza.indorcurator.ui.theme.systemUIBackground
import com.selleza.indorcurator.ui.theme.systemUIContent
import com.selleza.indorcurator.utils.unixToFormattedString
import com.mxalbert.zoomable.Zoomable

@Composable
fun PhotoScreen(
    uri: Uri,
    date: Long,
    onBackClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            PhotoAppBar(
                title = unixToFormattedString(date),
                onBackClicked = onBackClicked,
            )
        },
        containerColor = MaterialTheme.colorScheme.systemUIBackground,
    ) {
        // The content lambda does not use the Scaffold's padding, so the photo extends under the
        // top bar.
        PhotoContent(uri = uri)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PhotoAppBar(
    title: String,
    onBackClicked: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(text = title)
        },
        navigationIcon = {
            BackActionOnSystemUI(onBackClicked = onBackClicked)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.systemUIBackground.copy(alpha = 0.5f),
            navigationIconContentColor = MaterialTheme.colorScheme.systemUIContent,
            titleContentColor = MaterialTheme.colorScheme.systemUIContent,
        )
    )
}

@Composable
private fun PhotoContent(uri: Uri) {
    Zoomable(Modifier.fillMaxSize()) {
        val context = LocalContext.current
        // Size.ORIGINAL asks Coil to decode at the source resolution rather than the view size,
        // which keeps detail when zoomed in.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(uri)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .scale(Scale.FILL)
                .build()
        )

        // Before success the painter has no usable intrinsic size, so nothing is drawn while
        // loading or after an error.
        if (painter.state is AsyncImagePainter.State.Success
        ) {
            // The ratio comes from this size: a 4000×3000 photo gives 4000/3000 ≈ 1.33, so the
            // layout box keeps the photo's proportions.
            val size = painter.intrinsicSize
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(size.width / size.height)
                    .fillMaxSize()
            )
        }
    }
}
