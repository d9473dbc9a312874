/*
 * Runs a suspend block inside one Room transaction on RoomDb and returns its result.
 */
package com.selleza.indorcurator.database

import androidx.room.withTransaction

class TransactionProvider(private val db: RoomDb) {
    suspend fun <R> runAsTransaction(block: suspend () -> R): R = db.withTransaction(block)
}
