package com.selleza.indorcurator.feature.navigation.ui.screen

/**
 * In metres and declared Double, while the construction-element radius below is Float.
 */
const val AXIS_DETECTION_RADIUS_METERS = 80.0

const val NEAREST_CONSTRUCTION_ELEMENTS_RADIUS_METERS = 40.0f
