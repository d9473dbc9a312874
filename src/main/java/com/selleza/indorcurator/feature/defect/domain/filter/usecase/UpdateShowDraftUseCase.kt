/*
 * Sets or flips the showDraft flag in the stored defect list filter preferences through DataStore
 * updates.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter

class UpdateShowDraftUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {
    suspend operator fun invoke(showDraft: Boolean) {
        store.updateData { list ->
            list.toBuilder().apply { this.showDraft = showDraft }.build()
        }
    }

    /**
     * Flipping inside updateData reads the current stored value, so two calls in a row restore the
     * original.
     */
    suspend operator fun invoke() {
        store.updateData { list ->
            list.toBuilder().apply { this.showDraft = !list.showDraft }.build()
        }
    }
}
