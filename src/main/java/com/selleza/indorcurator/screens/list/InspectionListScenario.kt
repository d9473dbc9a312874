/*
 * Three inspection-list modes, each carrying a fixed path string.
 */
package com.selleza.indorcurator.screens.list

enum class InspectionListScenario(val path: String) {
    VIEW(path = "view"),
    SET_ACTIVE(path = "set_active"),
    SELECT(path = "select")
}
