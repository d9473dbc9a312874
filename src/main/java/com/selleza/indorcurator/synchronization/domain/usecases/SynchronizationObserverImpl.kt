/*
 * Publishes synchronization progress for one scenario as a flow. At construction, the scenario
 * picks which sync items are tracked, each starting as Waiting. setCurrentItemStatus swaps in a
 * changed map, and state pairs that map with a tick count on each tick or change.
 */
package com.selleza.indorcurator.synchronization.domain.usecases

import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import com.selleza.indorcurator.synchronization.domain.model.SyncItemGroup
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationProgress
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The timer delays before each emit, so tick 0 arrives after about one second and tick 5 after
 * about six.
 */
private const val UPDATE_INFO_PERIOD_MILLIS = 1000L

class SynchronizationObserverImpl(
    synchronizationScenario: SynchronizationScenario
) : SynchronizationObserver {
    // Emits a tick count, pausing between ticks so progress refreshes periodically
    private val timer: Flow<Int> = (0..Int.MAX_VALUE).asFlow().onEach {
        delay(UPDATE_INFO_PERIOD_MILLIS)
    }
    private val items: MutableStateFlow<Map<SyncInfoItem, SyncInfoItemState>>

    init {
        // MINIMAL_DOCS and NORMAL_OBJS split the entries by DOCUMENT group with no overlap, while
        // FULL keeps every entry.
        val data = when (synchronizationScenario) {
            SynchronizationScenario.MINIMAL_DOCS -> {
                SyncInfoItem
                    .entries
                    .filter { it.group == SyncItemGroup.DOCUMENT }
                    .associateWith { SyncInfoItemState.Waiting }
            }

            SynchronizationScenario.NORMAL_OBJS -> SyncInfoItem
                .entries
                .filter { it.group != SyncItemGroup.DOCUMENT }
                .associateWith { SyncInfoItemState.Waiting }

            SynchronizationScenario.FULL -> SyncInfoItem
                .entries
                .associateWith { SyncInfoItemState.Waiting }
        }
        items = MutableStateFlow(data)
    }

    /**
     * Nothing is emitted until the first tick, and each collector runs its own timer from 0.
     */
    val state: Flow<SynchronizationProgress> = combine(
        timer,
        items
    ) { time, itemMap ->
        SynchronizationProgress(time, itemMap)
    }

    override fun setCurrentItemStatus(currentItem: SyncInfoItem, status: SyncInfoItemState) {
        // The map is copied and replaced atomically, so concurrent updates are not lost.
        items.update { prev ->
            prev.toMutableMap().also { it[currentItem] = status }
        }
    }
}
