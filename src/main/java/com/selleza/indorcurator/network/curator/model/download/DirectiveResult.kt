/*
 * Holds a server directive with its dates and status as plain strings, several customers and one
 * performer.
 */
package com.selleza.indorcurator.network.curator.model.download

data class DirectiveResult(
    override val id: String,
    val updateTs: String,
    val directiveNumber: String,
    val directiveGenerateDate: String,
    val directiveEliminationDate: String,
    val directiveStatus: String,
    val customers: List<String>,
    val performer: String
) : ServerResult(id)
