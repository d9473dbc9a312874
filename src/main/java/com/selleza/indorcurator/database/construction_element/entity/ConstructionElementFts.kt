package com.selleza.indorcurator.database.construction_element.entity

/**
 * The table that construction-element searches read. Schema version 35 holds no separate
 * full-text table, so its rows are the construction_element rows themselves.
 */
class ConstructionElementFts {
    companion object {
        const val TABLE_NAME = "construction_element"
    }
}
