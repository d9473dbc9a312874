/*
 * Shows a grid of defect photos, lets the user drop photos from it, and reports the edited list
 * when the user leaves. GalleryScreen keeps its own copy of the photo list plus a changed flag.
 * GalleryContent draws one GalleryPhotoItem per entry, or GalleryIsEmptyWarning when the list is
 * empty. Both the system back gesture and the top bar's back arrow hand the current list and flag
 * to onBackClicked, so the caller only sees deletions at exit.
 */
package com.selleza.indorcurator.ui.defects.photos.screen.gallery

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HideImage
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.PHOTO_SIZE
import com.selleza.indorcurator.ui.theme.SPACE_MEDIUM
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.java.KoinJavaComponent
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Size is applied before padding, so the bottom PADDING_SMALL is taken out of this 128dp box and
 * the glyph draws smaller than 128dp.
 */
private val galleryIsEmptyIcon = 128.dp

@Composable
fun GalleryScreen(
    photos: List<PhotoFile>,
    canDeletePhoto: Boolean,
    onPhotoClicked: (Uri, Long) -> Unit,
    onBackClicked: (List<PhotoFile>, Boolean) -> Unit,
) {

    // Seeded once from photos with no key, so a new photos argument on recomposition does not
    // replace the edited list.
    var curPhotos by remember { mutableStateOf(photos) }
    // Becomes true after the first deletion and is never reset here, so it stays true even if the
    // list later ends up empty.
    var hasPhotosChanged by remember { mutableStateOf(false) }

    // curPhotos and hasPhotosChanged are read when the lambda runs, through their state delegates,
    // so back always reports the latest edits even though the lambda is remembered only by
    // onBackClicked.
    val onBack = remember(onBackClicked) {
        { onBackClicked.invoke(curPhotos, hasPhotosChanged) }
    }

    // Routes the system back gesture through the same callback as the top bar arrow, so both exits
    // report identical data.
    BackHandler(onBack = onBack)

    // The constant key runs this once each time the screen enters composition. Recompositions do
    // not log the view again.
    LaunchedEffect(true) {
        // The Koin injection is lazy. The StatCollector is resolved only when the next line first
        // uses it.
        val statCollector: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        statCollector.logEventScreenView(StatCollector.ScreenViews.DEFECT_PHOTO_GALLERY)
    }

    Scaffold(
        topBar = {
            GalleryTopBar(
                remember(onBackClicked) {
                    { onBackClicked.invoke(curPhotos, hasPhotosChanged) }
                }
            )
        },
        floatingActionButton = { },
    ) { paddingValues ->
        // Deleted photos are only dropped from the local list; the caller gets it on back
        val onDeletePhoto: (PhotoFile) -> Unit = remember {
            { photo ->
                hasPhotosChanged = true
                // List minus removes only the first element equal to photo. For example, [a, b, a]
                // minus a gives [b, a].
                curPhotos = curPhotos - photo
            }
        }
        // Only the scaffold's top inset is applied, which keeps the content below the app bar.
        GalleryContent(
            photosInfo = curPhotos,
            canDeletePhoto = canDeletePhoto,
            onPhotoClicked = onPhotoClicked,
            onDeletePhotoClicked = onDeletePhoto,

            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
        )
    }
}

/**
 * Top bar with an empty title and only a back arrow. It is coloured from the theme's top app bar
 * container and content colours.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GalleryTopBar(onBackClicked: () -> Unit) {
    TopAppBar(
        title = { },
        navigationIcon = {
            BackAction(onBackClicked)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent
        ),
    )
}

@Composable
fun GalleryContent(
    photosInfo: List<PhotoFile>,
    canDeletePhoto: Boolean,
    onPhotoClicked: (folderUri: Uri, orderInList: Long) -> Unit,
    onDeletePhotoClicked: (PhotoFile) -> Unit,

    modifier: Modifier = Modifier
) {
    // An empty list, including one emptied by deletions, switches the grid to the empty-gallery
    // warning.
    if (photosInfo.isNotEmpty()) {
        val contentPadding = PaddingValues(SPACE_MEDIUM)
        val lazyGridState = rememberLazyGridState()
        // GridCells.Adaptive fits as many columns of at least PHOTO_SIZE as the width allows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(PHOTO_SIZE),
            modifier = modifier,
            state = lazyGridState,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(SPACE_MEDIUM),
            horizontalArrangement = Arrangement.spacedBy(SPACE_MEDIUM),
        ) {
            // No item key is given, so items are identified by their position and a deletion
            // shifts every later cell.
            items(photosInfo) { photoInfo ->
                GalleryPhotoItem(
                    photoInfo = photoInfo,
                    onPhotoClick = onPhotoClicked,
                    onDeletePhotoClicked = onDeletePhotoClicked,
                    canDeletePhoto = canDeletePhoto
                )
            }
        }
    } else {
        GalleryIsEmptyWarning()
    }
}

/**
 * Centres an icon over a message across all the space it is given.
 */
@Composable
private fun GalleryIsEmptyWarning() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(PADDING_BIG),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                modifier = Modifier
                    .size(galleryIsEmptyIcon)
                    .padding(bottom = PADDING_SMALL),
                imageVector = Icons.Filled.HideImage,
                contentDescription = "Нет фотографий",
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "В галереи нет фотографий...",
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Preview of only the empty-state view, wrapped in the app theme so the colours and typography
 * resolve.
 */
@Preview(showSystemUi = true)
@Composable
private fun GalleryEmptyScreenPreview() {
    IndorCuratorTheme {
        GalleryIsEmptyWarning()
    }
}

private fun List<File>.sortByDateDescending(): List<File> = sortedWith(
    compareBy { ZonedDateTime.ofInstant(Instant.parse(it.nameWithoutExtension), ZoneId.systemDefault()) }
).reversed()
