package com.selleza.indorcurator.common.repositoryimpl

/**
 * Sent where a referenced row has no server id.
 */
const val EMPTY_UUID = "00000000-0000-0000-0000-000000000000"
