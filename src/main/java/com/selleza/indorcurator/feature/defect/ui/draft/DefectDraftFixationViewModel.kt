package com.selleza.indorcurator.feature.defect.ui.draft

/**
 * These are private top-level constants, so they are visible only within this file.
 */
private const val ADD_DRAFT_DEFECT_SAVED_COMMENT = "addDraftDefectSavedComment"
private const val ADD_DRAFT_DEFECT_STATE_CHANGED = "addDraftDefectStateChanged"
