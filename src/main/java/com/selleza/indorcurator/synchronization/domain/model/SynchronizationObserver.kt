package com.selleza.indorcurator.synchronization.domain.model

interface SynchronizationObserver {
        /**
         * currentItem may be null, so a status can be reported without an item.
         */
        fun setCurrentItemStatus(currentItem: SyncInfoItem?, status: SyncInfoItemState)
}
