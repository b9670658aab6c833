/*
 * A RuntimeException subtype built only from a message string.
 */
package com.dormetec.fenteria.aaa

class AdFailedToLoadException : RuntimeException {
    constructor(message: String) : super(message)
}
