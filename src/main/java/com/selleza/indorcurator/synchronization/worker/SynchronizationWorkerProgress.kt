/*
 * Forwards every state the observer emits to the worker's progress through sendProgress,
 * suspending until the collection is cancelled or the flow ends.
 */
package com.selleza.indorcurator.synchronization.worker

import com.selleza.indorcurator.synchronization.domain.usecases.SynchronizationObserverImpl

suspend fun SynchronizationWorker.collectProgress(
    manager: SynchronizationObserverImpl
) {
    manager.state.collect { state ->
        sendProgress(state)
    }
}
