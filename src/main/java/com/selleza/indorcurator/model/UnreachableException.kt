/*
 * Exception subclass carrying no message or cause, built only without arguments.
 */
package com.selleza.indorcurator.model

class UnreachableException : Exception()
