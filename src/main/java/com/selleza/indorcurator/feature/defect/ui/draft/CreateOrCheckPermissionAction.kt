package com.selleza.indorcurator.feature.defect.ui.draft

/**
 * Creation is direct only when photos and audios are both empty; a single item routes through the
 * permission check.
 */
internal class CreateOrCheckPermissionAction(
    private val state: DefectDraftState,
    private val reduce: (DefectDraftIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Without attached media the draft is created directly; otherwise saving needs permission first.
        if (state.photos.isEmpty() && state.audios.isEmpty()) {
            reduce(DefectDraftIntent.CreateDraft)
        } else {
            reduce(DefectDraftIntent.CheckPermissionForSavingPhotos)
        }
    }
}
