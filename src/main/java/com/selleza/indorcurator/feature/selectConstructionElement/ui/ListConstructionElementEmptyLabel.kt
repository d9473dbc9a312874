/*
 * Holds a parameterless lambda that returns an empty string on each call.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

internal val ListConstructionElementEmptyLabel = { "" }
