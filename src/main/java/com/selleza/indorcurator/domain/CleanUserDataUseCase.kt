/*
 * Clears every table of the supplied RoomDb whenever the use case is invoked.
 */
package com.selleza.indorcurator.domain

import com.selleza.indorcurator.database.RoomDb

public class CleanUserDataUseCase(private val roomDb: RoomDb) {
    /**
     * Being an operator lets callers run it as useCase().
     */
    public operator fun invoke() {
        roomDb.clearAllTables()
    }
}
