/*
 * Holds metadata for one downloaded document file. Only id is required, and the other fields stay
 * null when the server omits them.
 */
package com.selleza.indorcurator.network.curator.model.download.defect

data class DocumentFileResult(
    val id: String,
    val extension: String?,
    val size: Long?,
    val name: String?,
    val createTs: String?,
    val deleteTs: String?
) {
    /**
     * Puts each field on its own line; trimMargin removes the indentation up to each leading |
     * mark.
     */
    override fun toString(): String = """
        |<DocumentFileResult> {
        |   id: $id,
        |   extension: $extension,
        |   size: $size,
        |   name: $name,
        |   createTs: $createTs
        |   deleteTs: $deleteTs
        |}
        """.trimMargin()

    companion object {
        val TAG: String? = DocumentFileResult::class.simpleName
    }
}
