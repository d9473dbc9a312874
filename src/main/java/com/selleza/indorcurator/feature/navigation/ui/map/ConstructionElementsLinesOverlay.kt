/*
 * An empty FolderOverlay subclass that groups child overlays, marked @Stable for Compose.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.Stable
import org.osmdroid.views.overlay.FolderOverlay

@Stable
class ConstructionElementsLinesOverlay : FolderOverlay()
