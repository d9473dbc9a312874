/*
 * Two-valued marker that chooses between a BEGIN and an END point.
 */
package com.selleza.indorcurator.ui.defects.enums

enum class PointType {
    BEGIN,
    END
}
