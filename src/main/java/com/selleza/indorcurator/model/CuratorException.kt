/*
 * Unchecked base exception whose constructors forward an optional message or cause.
 */
package com.selleza.indorcurator.model

open class CuratorException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
