/*
 * Declares the input-data key that InspectionWorker reads the inspection id from.
 */
@file:JvmName("InspectionWorkerKt")

package com.selleza.indorcurator.worker

const val ID_KEY = "INSPECTION_ID_KEY"
