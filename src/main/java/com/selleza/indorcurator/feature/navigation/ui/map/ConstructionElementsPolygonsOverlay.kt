/*
 * An empty folder whose type lets the parent find its polygons layer.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.views.overlay.FolderOverlay

class ConstructionElementsPolygonsOverlay : FolderOverlay()
