/*
 * Holds one entry shown within a sync group: a name and its progress, both as plain strings.
 */
package com.selleza.indorcurator.synchronization.ui

data class GroupItem(
    val name: String,
    val progress: String
)
