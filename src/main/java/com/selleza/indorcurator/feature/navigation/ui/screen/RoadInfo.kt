/*
 * Three values whose ordinals run 0 to 2 in declared order.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

enum class RoadInfo {
    EXPANDED,
    BALANCED,
    COLLAPSED
}
