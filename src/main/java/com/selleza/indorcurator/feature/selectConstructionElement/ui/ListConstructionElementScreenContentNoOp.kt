/*
 * Holds a parameterless lambda that does nothing, for any place needing a () -> Unit.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

internal val ListConstructionElementScreenContentNoOp: () -> Unit = {}
