/*
 * Unique-work names that AuthApiImpl cancels on logout, one-time and periodic.
 */
@file:JvmName("AuthApiImplKt")

package com.selleza.indorcurator.impl

const val ONE_TIME_TAG = "ONE_TIME_SYNC_WITH_CURATOR_WORKER"

const val PERIODIC_TAG = "PERIODIC_SYNC_WITH_CURATOR_WORKER"
