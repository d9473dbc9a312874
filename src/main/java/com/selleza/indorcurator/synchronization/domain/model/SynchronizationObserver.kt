/*
 * Receives a sync item together with a state to show for it.
 */
package com.selleza.indorcurator.synchronization.domain.model

interface SynchronizationObserver {
        fun setCurrentItemStatus(currentItem: SyncInfoItem, status: SyncInfoItemState)
}
