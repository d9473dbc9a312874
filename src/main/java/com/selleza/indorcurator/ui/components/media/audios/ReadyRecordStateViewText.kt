package com.selleza.indorcurator.ui.components.media.audios

/**
 * Supplies the (empty) text for the ready record state
 */
internal object ReadyRecordStateViewText : () -> String {
    /**
     * Always empty, so the ready record state shows no text.
     */
    override fun invoke(): String {
        return ""
    }
}
