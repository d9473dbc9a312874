/*
 * A folder overlay internal to the module, adding nothing to FolderOverlay.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.views.overlay.FolderOverlay

internal class DistanceMarkOverlay : FolderOverlay()
