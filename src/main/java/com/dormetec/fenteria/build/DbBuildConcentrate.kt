/*
 * Wraps a build as an unsaved entry with id -1.
 */
package com.dormetec.fenteria.build

fun BuildConcentrate.toDbBcEntry(): DbBcEntry {
    return DbBcEntry(-1, 0, 0, this)
}
