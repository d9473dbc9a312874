/*
 * Turns integer player state ids into named enum values.
 */
package com.selleza.indorcurator.ui.defects.media

enum class ExoPlayerState(private val id: Int) {
    STATE_UNKNOWN(0),
    STATE_IDLE(1),
    STATE_BUFFERING(2),
    STATE_READY(3),
    STATE_ENDED(4);

    companion object {
        /**
         * An unmatched id, such as 7, gives STATE_UNKNOWN instead of throwing.
         */
        fun fromId(id: Int): ExoPlayerState = values().find { it.id == id } ?: STATE_UNKNOWN
    }
}
